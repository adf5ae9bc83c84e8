package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Auth server reply to a successful OTP check: the user's UUID.
 */
public class MsauCheckOtpResDto {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
