package org.elvatro.mss.msau.sdk.network.dto.auth;

import org.elvatro.mss.msau.sdk.network.dto.crash.PlatformType;

/**
 * Request body asking the auth server to send a registration OTP to a phone number.
 */
public class MsauOtpSendReqDto {
    private String msisdn;
    private String appHashCode;
    private PlatformType platformType;

    public MsauOtpSendReqDto() {
    }

    public void setAppHashCode(final String aAppHashCode) {
        appHashCode = aAppHashCode;
    }

    public void setMsisdn(final String aMsisdn) {
        msisdn = aMsisdn;
    }

    public void setPlatformType(final PlatformType aPlatformType) {
        platformType = aPlatformType;
    }
}
