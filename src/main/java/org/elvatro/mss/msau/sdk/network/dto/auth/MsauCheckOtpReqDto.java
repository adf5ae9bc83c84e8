package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Request body checking an OTP through a signature over the phone number keyed from it.
 */
public class MsauCheckOtpReqDto {
    private String msisdn;
    private String signedMsisdnBase64;

    public MsauCheckOtpReqDto() {
    }

    public void setMsisdn(final String aMsisdn) {
        msisdn = aMsisdn;
    }

    public void setSignedMsisdnBase64(final String aSignedMsisdnBase64) {
        signedMsisdnBase64 = aSignedMsisdnBase64;
    }
}
