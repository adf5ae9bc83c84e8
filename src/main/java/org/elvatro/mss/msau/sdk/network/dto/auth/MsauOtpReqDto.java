package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Request body asking the auth server to send an OTP to a registered user.
 */
public class MsauOtpReqDto {
    private String uuid;
    private String appHashCode;

    public MsauOtpReqDto() {
    }

    public void setAppHashCode(final String aAppHashCode) {
        appHashCode = aAppHashCode;
    }

    public void setUuid(final String aUuid) {
        uuid = aUuid;
    }
}
