package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Auth server reply to an OTP request: how many minutes the OTP stays valid.
 */
public class MsauOtpResultDto {
    private int validityMinutes;

    public int getValidityMinutes() {
        return validityMinutes;
    }
}
