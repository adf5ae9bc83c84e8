package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request to import a certificate, and its issuer's, for a stored key.
 */
public class SocketImportCertReq extends SocketCommonReq {
    private String certificateBase64;
    private String issuerCertificateBase64;
    private Integer keyId;

    public SocketImportCertReq() {
        super(SocketMessageType.IMPORT_CERT);
    }

    public String getCertificateBase64() {
        return certificateBase64;
    }

    public String getIssuerCertificateBase64() {
        return issuerCertificateBase64;
    }

    public Integer getKeyId() {
        return keyId;
    }
}
