package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Request body resetting the PIN: the new shared key, its IV and the eKYC tracking code.
 */
public class MsauResetPinDto {
    private String ekycTrackingCode;
    private String encryptedSharedKey;
    private String ivBase64;

    public MsauResetPinDto() {
    }

    public void setEkycTrackingCode(final String aEkycTrackingCode) {
        ekycTrackingCode = aEkycTrackingCode;
    }

    public void setEncryptedSharedKey(final String aEncryptedSharedKey) {
        encryptedSharedKey = aEncryptedSharedKey;
    }

    public void setIvBase64(final String aIvBase64) {
        ivBase64 = aIvBase64;
    }
}
