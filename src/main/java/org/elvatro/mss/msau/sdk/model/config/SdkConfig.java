/*
 * Read-only holder of SDK settings such as the heartbeat interval, the PBKDF iteration count, the
 * supported key stores, the security policy and the update parameters. It has no setters, and a
 * field that is never filled reads as false, 0 or null.
 */
package org.elvatro.mss.msau.sdk.model.config;

public class SdkConfig {
    private boolean generateUniqueUuid, discountAvailable;
    private String[] supportedKeyStores;
    private int heartBeatSleepSeconds, PBKDFIterationCount;
    private SecurityPolicy securityPolicy;
    private String ekycCaptchaVersion;
    private UpdateParameters updateParameters;

    public String getEkycCaptchaVersion() {
        return ekycCaptchaVersion;
    }

    public int getHeartBeatSleepSeconds() {
        return heartBeatSleepSeconds;
    }

    public int getPBKDFIterationCount() {
        return PBKDFIterationCount;
    }

    public SecurityPolicy getSecurityPolicy() {
        return securityPolicy;
    }

    /**
     * Returns the held array itself, so any change the caller makes to it shows up in this object.
     */
    public String[] getSupportedKeyStores() {
        return supportedKeyStores;
    }

    public UpdateParameters getUpdateParameters() {
        return updateParameters;
    }

    public boolean isDiscountAvailable() {
        return discountAvailable;
    }

    public boolean isGenerateUniqueUuid() {
        return generateUniqueUuid;
    }
}
