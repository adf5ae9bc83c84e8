/*
 * Checks server certificate chains against a trust store built from two sources: certificates the
 * device context reports as trusted, and certificates read from class-path resources. The
 * resources are parsed once, when the class loads, into a shared static list. Each instance takes
 * the device list when it is constructed. Every server check builds a fresh in-memory key store
 * from both lists and hands the chain to the platform's default X509 trust manager for that store.
 */
package org.elvatro;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;

public class BundledCertTrustManager implements X509TrustManager {
  public static final List<Certificate> bundledCerts = new ArrayList<>();

  static {
    loadCertificate("trusted_certs/certum_root.crt");
    loadCertificate("trusted_certs/certumca-ctncasha2.cer");
    loadCertificate("trusted_certs/certum-domain-validation.crt");
  }

  public static void loadCertificate(String resourcePath) {
    // A resource missing from the class path gives a null stream and is skipped without error. A
    // read or parse failure is printed and also skipped, so the list may hold fewer than three
    // certificates.
    try (InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourcePath)) {
      if (inputStream != null) {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("x509");
        Certificate certificate = certificateFactory.generateCertificate(inputStream);
        bundledCerts.add(certificate);
      }
    } catch (CertificateException | IOException e) {
      e.printStackTrace();
    }
  }

  public final List<Certificate> systemCerts;

  public BundledCertTrustManager() {
    SdkContext sdkContext = SdkContext.getInstance();
    // The storage must be an AndroidDeviceContext; any other type makes the cast throw
    // ClassCastException.
    AndroidDeviceContext deviceContext = (AndroidDeviceContext) sdkContext.getStorage();
    systemCerts = deviceContext.getTrustedCertificates();
  }

  @Override
  public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    /* ignored */
  }

  @Override
  public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    createAnchoredTrustManager().checkServerTrusted(x509Certificates, s);
  }

  private X509TrustManager createAnchoredTrustManager() throws CertificateException {
    try {
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with a null stream sets up an empty store, which must happen before any entry can
      // be set.
      keyStore.load(null, null);
      int index = 0;
      for (Certificate trustedCert : systemCerts) {
        // Aliases run system-0, system-1 and so on. The separate bundled- prefix lets the index
        // restart at zero without overwriting a system entry.
        keyStore.setCertificateEntry("system-" + index++, trustedCert);
      }
      index = 0;
      for (Certificate bundledCert : bundledCerts) {
        keyStore.setCertificateEntry("bundled-" + index++, bundledCert);
      }
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init(keyStore);
      for (TrustManager trustManager : factory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          return (X509TrustManager) trustManager;
        }
      }
    } catch (GeneralSecurityException | IOException e) {
      // Wraps key store and factory failures so they surface as the CertificateException that
      // checkServerTrusted declares.
      throw new CertificateException(e);
    }
    // Reached only when the factory returns no X509TrustManager.
    throw new CertificateException("Chain was not found in trusted system certificates!");
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return new X509Certificate[0];
  }
}
