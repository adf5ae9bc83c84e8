package org.elvatro.mss.msau.sdk.android;

/** The host's callback for the end of a certificate issuance. */
public interface IssueCertResponseCallback {
    void onError(String message);

    void onSucceed(String serialNumber);
}
