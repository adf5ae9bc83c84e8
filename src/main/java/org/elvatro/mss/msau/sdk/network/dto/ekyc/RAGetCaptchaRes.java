package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * eKYC captcha: its key, the video duration in seconds and the text to speak.
 */
public class RAGetCaptchaRes {
    private String uniqueKey;
    private int duration;
    private String speakingCaptcha;

    public int getDuration() {
        return duration;
    }

    public String getSpeakingCaptcha() {
        return speakingCaptcha;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }
}
