package org.elvatro;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.List;

import org.elvatro.mss.msau.sdk.model.domain.OperatingSystem;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;

/**
 * The SDK's device context: private files, the operating system, trusted certificates and the
 * platform details. AndroidDeviceContext implements it.
 */
public interface DialogEventListener {

    void deleteFile(String filePath);

    InputStream openFile(String filePath) throws IOException;

    OperatingSystem getOperatingSystem();

    List<Certificate> getTrustedCertificates();

    PlatformSpec getPlatformSpec();
}
