/*
 * Request body built in two steps: the constructor sets the user, phone, key and signature fields,
 * then setters add the IV and the application and device data. It has no getters, and any setter
 * not called leaves its field null.
 */
package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Request body registering a user and device with the auth server.
 */
public class MsauRegistrationDto {
    private String uuid;
    private String msisdn;
    private String encryptedSharedKey;
    private String signedMsisdnBase64;
    private String ivBase64;
    private String applicationId;
    private String deviceInfo;
    private String deviceId;

    /**
     * The IV is not a constructor argument, so ivBase64 stays null unless setIvBase64 is also
     * called.
     */
    public MsauRegistrationDto(final String aUuid, final String aMsisdn, final String aEncryptedSharedKey, final String aSignedMsisdnBase64) {
        uuid = aUuid;
        msisdn = aMsisdn;
        encryptedSharedKey = aEncryptedSharedKey;
        signedMsisdnBase64 = aSignedMsisdnBase64;
    }

    public void setApplicationId(final String aApplicationId) {
        applicationId = aApplicationId;
    }

    public void setDeviceId(final String aDeviceId) {
        deviceId = aDeviceId;
    }

    public void setDeviceInfo(final String aDeviceInfo) {
        deviceInfo = aDeviceInfo;
    }

    public void setIvBase64(final String aIvBase64) {
        ivBase64 = aIvBase64;
    }
}
