package org.elvatro.mss.msau.sdk.android.model.session;

import java.io.Serializable;

import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;

/** Identity details the host passes in to prefill the certificate-issuance forms. */
public class RegistrationInfo implements Serializable {

    private final IssueCertInfo issueCertInfo;

    public RegistrationInfo(IssueCertInfo issueCertInfo) {
        this.issueCertInfo = issueCertInfo;
    }

    public IssueCertInfo getIssueCertInfo() {
        return issueCertInfo;
    }
}
