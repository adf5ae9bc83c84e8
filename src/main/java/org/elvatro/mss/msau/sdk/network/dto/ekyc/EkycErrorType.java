/*
 * Lists the failure kinds of the eKYC flow, each bound to a message key, and turns a constant into
 * display text on demand. getErrorMessage() looks the text up through the message provider of the
 * shared SdkContext instance on every call. The result therefore follows the messages available at
 * call time, not at enum initialization.
 */
package org.elvatro.mss.msau.sdk.network.dto.ekyc;

import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.context.SdkContext;

public enum EkycErrorType {

    USER_CANCELED(MsauMessage.msau_error_message_ekyc_user_canceled),
    CAMERA_NOT_SUPPORTED(MsauMessage.msau_error_message_ekyc_camera_not_supported),
    PERMISSIONS_NOT_GRANTED(MsauMessage.msau_error_message_ekyc_permission_not_granted),
    UNKNOWN_ERROR(MsauMessage.msau_error_message_ekyc_unknown_error),
    IRRO_UNAVAILABLE(MsauMessage.msau_error_message_ekyc_irro_unavailable),
    USER_PERSONAL_IMAGE_NOT_FOUND(MsauMessage.msau_error_message_ekyc_personal_image_not_found),
    MAX_TRY_EXCEEDED(MsauMessage.msau_error_message_ekyc_max_try_exceed),
    LIVENESS_NOT_DETECTED(MsauMessage.msau_error_message_ekyc_liveness_not_detected),
    EKYC_SERVER_CONNECTION_FAILED(MsauMessage.msau_error_message_ekyc_server_connection_failed),
    MAX_FILE_EXCEEDED(MsauMessage.msau_error_message_ekyc_file_exceeded),
    EKYC_SETTINGS_PREPARING_TIMEOUT(MsauMessage.msau_error_message_ekyc_preparing_timeout),
    EKYC_TEST_VIDEO_TIMEOUT(MsauMessage.msau_error_message_ekyc_test_video_timeout),
    EKYC_TEST_VIDEO_PARSE_PROBLEM(MsauMessage.msau_error_message_ekyc_test_video_parse_problem),
    FACE_NOT_MATCHING(MsauMessage.msau_error_message_ekyc_face_not_matched),
    WRONG_CAPTCHA(MsauMessage.msau_error_message_ekyc_wrong_captcha),
    CAMERA_BAD_ANGLE(MsauMessage.msau_error_message_ekyc_camera_bad_angle);

    /**
     * Key into the message catalogue; it becomes text only inside getErrorMessage().
     */
    private final MsauMessage errorMessageStringKey;

    EkycErrorType(final MsauMessage errorMessageStringKey) {
        this.errorMessageStringKey = errorMessageStringKey;
    }

    public String getErrorMessage() {
        // Requires SdkContext.instance to be an AndroidSdkContext whose messageProvider is an
        // AndroidMessageProvider; otherwise the casts throw ClassCastException. The empty array
        // passes no format arguments.
        return ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider)
                .getMessage(errorMessageStringKey, new Object[0]);
    }

}
