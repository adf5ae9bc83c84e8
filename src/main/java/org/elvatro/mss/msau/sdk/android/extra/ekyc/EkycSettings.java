package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import android.media.CamcorderProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * eKYC settings and configurations.
 */
public class EkycSettings implements Serializable {

    /**
     * Default video length in milli seconds.
     */
    private int videoLengthMillis = 10 * 1000;

    /**
     * Liveness voice captcha text.
     */
    private String livenessVoiceCaptchaText = "من در حال احراز هویت هستم";
    /**
     * Has no default, so it stays null until it is set.
     */
    private String livenessGestureCaptchaText;


    /**
     * Quality of the recording.
     */
    private CaptureQuality captureQuality = CaptureQuality.LOW;

    /**
     * Gets captured video quality.
     *
     * @return quality {@link CaptureQuality}
     */
    public CaptureQuality getCaptureQuality() {
        return captureQuality;
    }

    /**
     * Gets liveness gesture captcha text.
     *
     * @return liveness gesture captcha.
     */
    public String getLivenessGestureCaptchaText() {
        return livenessGestureCaptchaText;
    }

    /**
     * Gets liveness voice captcha text.
     *
     * @return liveness voice captcha.
     */
    public String getLivenessVoiceCaptchaText() {
        return livenessVoiceCaptchaText;
    }

    /**
     * Gets video length in milli second
     *
     * @return video length in milli seconds.
     */
    public int getVideoLengthMillis() {
        return videoLengthMillis;
    }

    /**
     * Captured video quality
     *
     * @param captureQuality quality
     */
    public void setCaptureQuality(CaptureQuality captureQuality) {
        this.captureQuality = captureQuality;
    }

    /**
     * Assigns liveness gesture captcha text.
     *
     * @param livenessGestureCaptchaText text to present.
     */
    public void setLivenessGestureCaptchaText(String livenessGestureCaptchaText) {
        this.livenessGestureCaptchaText = livenessGestureCaptchaText;
    }

    /**
     * Assigns liveness voice captcha text.
     *
     * @param livenessVoiceCaptchaText text to present.
     */
    public void setLivenessVoiceCaptchaText(String livenessVoiceCaptchaText) {
        this.livenessVoiceCaptchaText = livenessVoiceCaptchaText;
    }

    /**
     * Assigns video length in milli second.
     *
     * @param videoLengthMillis length of the video to record in milli seconds.
     */
    public void setVideoLengthMillis(int videoLengthMillis) {
        this.videoLengthMillis = videoLengthMillis;
    }

    /**
     * Definition of the enumeration for qualities, based on qualities exposed by
     * {@link android.media.CamcorderProfile}.
     */
    public enum CaptureQuality {
        /**
         * These constants are resolved once, when the enum class is first initialized. If no
         * candidate quality is supported, get(0) throws IndexOutOfBoundsException and the enum
         * cannot initialize.
         */
        LOW(getLowQuality()), MEDIUM(getMediumQuality()), HIGH(getHighQuality());

        /**
         * This field must have no initializer. Static fields initialize after the enum constants,
         * so an initializer would overwrite the list the constants already filled.
         */
        private static List<Integer> supportedQualities;

        private final int androidQualityConfig;

        CaptureQuality(int androidQualityConfig) {
            this.androidQualityConfig = androidQualityConfig;
        }

        private static int getHighQuality() {
            // The last supported entry is the largest resolution, because candidates are added
            // from QCIF up to 2160P.
            return getSupportedQualities().get(getSupportedQualities().size() - 1);
        }

        private static int getLowQuality() {
            return getSupportedQualities().get(0);
        }

        private static int getMediumQuality() {
            // Takes the middle index, size / 2. With four supported qualities this is index 2.
            // With one, LOW, MEDIUM and HIGH all share the same value.
            return getSupportedQualities().get(getSupportedQualities().size() / 2);
        }

        private static List<Integer> getSupportedQualities() {
            // The list is filled on first use and reused afterwards.
            if (supportedQualities == null) {
                supportedQualities = new ArrayList<>();
                for (int quality : new int[]{
                        CamcorderProfile.QUALITY_QCIF,
                        CamcorderProfile.QUALITY_CIF,
                        CamcorderProfile.QUALITY_480P,
                        CamcorderProfile.QUALITY_720P,
                        CamcorderProfile.QUALITY_1080P,
                        CamcorderProfile.QUALITY_2160P,
                }) {
                    // Only candidates that hasProfile accepts are kept, in the order listed.
                    if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH, quality)) {
                        supportedQualities.add(quality);
                    }
                }
            }
            return supportedQualities;
        }

        /**
         * Holds one of the CamcorderProfile QUALITY_* constants.
         */
        public int getAndroidQualityConfig() {
            return androidQualityConfig;
        }
    }
}
