/*
 * Receives the outcome of signing and requests to show a certificate, key, key details, archived
 * request, message or error; implementers choose how each appears.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

public interface SignCallback {

    void onSignSucceed();

    void onSignFailed(String error);

    void showCertificate(CertInfo certInfo);

    void showKey(KeyInfo keyInfo);

    void showArchivedRequest(ArchivedRequest request);

    void showMessage(String s);

    void showError(String s);

    void showKeyDetails(KeyInfo keyInfo);

}
