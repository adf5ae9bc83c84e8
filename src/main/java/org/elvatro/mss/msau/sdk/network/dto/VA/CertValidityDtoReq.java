package org.elvatro.mss.msau.sdk.network.dto.VA;

/**
 * Request body asking the validation authority for a certificate's status.
 */
public class CertValidityDtoReq {
    private String certBase64;
    private String issuerCertBase64;

    public CertValidityDtoReq() {
    }

    public void setCertBase64(final String aCertBase64) {
        certBase64 = aCertBase64;
    }

    public void setIssuerCertBase64(final String aIssuerCertBase64) {
        issuerCertBase64 = aIssuerCertBase64;
    }
}
