package org.elvatro.mss.msau.sdk.android;

import android.content.Context;

import org.elvatro.MessageBundle;
import org.elvatro.mss.msau.sdk.context.MsauMessage;

/**
 * Maps each MsauMessage to its Android string resource, read through the context given at
 * construction. Unless a message is flagged enabled, its text then goes through String.format.
 * Specifiers in a translation must therefore match the caller's arguments, and a literal percent
 * sign must be written as %%. A specifier with no matching argument throws
 * MissingFormatArgumentException.
 */
public class AndroidMessageProvider implements MessageBundle {
    public final Context context;

    public AndroidMessageProvider(Context context) {
        this.context = context;
    }

    /**
     * Arguments beyond the specifiers in the text are ignored. Flagged messages ignore the
     * arguments altogether.
     */
    @Override
    public String getMessage(MsauMessage message, Object... arguments) {
        String msg = "";
        // A null message throws NullPointerException here, before any resource is read.
        switch (message) {

            // Each constant below reads its own resource and no two cases share one, so editing
            // one translation changes only that message.
            case GENERAL_MESSAGE:
                msg = context.getString(R.string.msau_error_message_general);
                break;

            case INCORRECT_PINCODE:
                msg = context.getString(R.string.msau_error_message_incorrect_pincode);
                break;

            case USER_NOT_REGISTERED:
                msg = context.getString(R.string.msau_error_message_user_not_registered);
                break;

            case USER_REGISTER_PREVIOUSLY:
                msg = context.getString(R.string.msau_error_message_user_register_previously);
                break;

            case USER_NOT_AUTHENTICATED:
                msg = context.getString(R.string.msau_error_message_user_not_authenticated);
                break;

            case DEPRECATED_SDK_VERSION:
                msg = context.getString(R.string.msau_error_message_deprecated_sdk_version);
                break;

            case BAD_CONFIGURATION:
                msg = context.getString(R.string.msau_error_message_bad_configuration);
                break;

            case INVALID_DEVICE_UUID:
                msg = context.getString(R.string.msau_error_message_invalid_device_uuid);
                break;

            case CONFIGURATION_FILE_NOT_FOUND:
                msg = context.getString(R.string.msau_error_message_configuration_file_not_found);
                break;

            // The status texts for certificate validation and for the issuance steps that follow
            // are formatted the same way as the error texts.
            case CERTIFICATE_STATUS_VALID:
                msg = context.getString(R.string.msau_cert_validation_status_valid);
                break;

            case CERTIFICATE_STATUS_REVOKED:
                msg = context.getString(R.string.msau_cert_validation_status_revoked);
                break;

            case CERTIFICATE_STATUS_UNKNOWN:
                msg = context.getString(R.string.msau_cert_validation_status_unknown);
                break;

            case CERTIFICATE_STATUS_EXPIRED:
                msg = context.getString(R.string.msau_cert_validation_status_expired);
                break;

            case CERTIFICATE_STATUS_NOT_YET_VALID:
                msg = context.getString(R.string.msau_cert_validation_status_not_yet_valid);
                break;

            case CERTIFICATE_STATUS_NOT_SUSPENDED:
                msg = context.getString(R.string.msau_cert_validation_status_suspend);
                break;

            case CERTIFICATE_ISSUE_INITIAL_STATUS:
                msg = context.getString(R.string.msau_issue_cert_initial_status);
                break;

            case CERTIFICATE_ISSUE_KEY_GEN_STATUS:
                msg = context.getString(R.string.msau_issue_cert_key_gen_status);
                break;

            case CERTIFICATE_ISSUE_CSR_SIGNED_STATUS:
                msg = context.getString(R.string.msau_issue_cert_csr_signed_status);
                break;

            case CERTIFICATE_ISSUE_CREATED_STATUS:
                msg = context.getString(R.string.msau_issue_cert_created_status);
                break;

            case CERTIFICATE_ISSUE_IMPORTED_STATUS:
                msg = context.getString(R.string.msau_issue_cert_imported_status);
                break;

            case ERROR_MESSAGE_BAD_INPUT:
                msg = context.getString(R.string.msau_error_message_bad_input);
                break;

            case ERROR_MESSAGE_USER_WAS_DEAD:
                msg = context.getString(R.string.msau_error_message_user_was_dead);
                break;

            case ERROR_MESSAGE_CA_SERVICE_PROVIDER_PROBLEM:
                msg = context.getString(R.string.msau_error_message_ca_service_provider_problem);
                break;

            case ERROR_MESSAGE_INVALID_ISSUE_CERT_LEVEL:
                msg = context.getString(R.string.msau_error_message_invalid_issue_cert_level);
                break;

            case ERROR_MESSAGE_AUTHENTICATION_REMAINING_TIME:
                msg = context.getString(R.string.msau_error_message_authentication_remain_time);
                break;

            case CANT_CONNECT_SERVER:
                msg = context.getString(R.string.msau_error_message_connection_failed);
                break;

            case ERROR_MESSAGE_CONNECTION_REQUEST_TIME_OUT:
                msg = context.getString(R.string.msau_error_message_connection_timeout);
                break;

            case ERROR_MESSAGE_CONFIRM_MESSAGE_CONNECT_SOCKET_TITLE:
                msg = context.getString(R.string.msau_confirm_message_connect_socket_title);
                break;

            case ERROR_MESSAGE_CONFIRM_MESSAGE_CONNECT_SOCKET:
                msg = context.getString(R.string.msau_confirm_message_connect_socket);
                break;

            case USER_CANCEL_AUTHENTICATION:
                msg = context.getString(R.string.msau_error_message_user_cancel_authentication);
                break;

            case BAD_AUTHENTICATION_DURING_SIGNING:
                msg = context.getString(R.string.msau_error_message_sign_request_bad_authentication);
                break;
            case FAILED_AUTHENTICATION_DURING_SIGNING:
                msg = context.getString(R.string.msau_error_message_sign_request_failed_authentication);
                break;

            case EMPTY_PINCODE_DURING_SIGNING:
                msg = context.getString(R.string.msau_error_message_sign_request_empty_pincode);
                break;


            case CANT_CONNECT_SERVER_UNAUTHORIZED:
                msg = context.getString(R.string.msau_error_message_connection_unauthorized);
                break;

            case CANT_CONNECT_SERVER_FORBIDDEN:
                msg = context.getString(R.string.msau_error_message_connection_forbidden);
                break;

            case ERROR_CODE_BAD_REQUEST:
                msg = context.getString(R.string.msau_error_message_connection_bad_request);
                break;

            case AUTHENTICATION_BAD_CREDENTIAL:
                msg = context.getString(R.string.msau_error_message_bad_credential);
                break;
            case AUTHENTICATION_BAD_OTP:
                msg = context.getString(R.string.msau_error_message_bad_otp);
                break;

            case AUTHENTICATION_WRONG_MSISDN_SIGN:
                msg = context.getString(R.string.msau_error_message_wrong_msisdn_sign);
                break;


            case INVALID_EMAIL:
                msg = context.getString(R.string.msau_error_message_invalid_email);
                break;

            case INVALID_KARBARD_SERIAL:
                msg = context.getString(R.string.msau_error_message_invalid_national_card_serial);
                break;

            case INVALID_BIRTH_DATE:
                msg = context.getString(R.string.msau_error_message_invalid_birth_date);
                break;

            case INVALID_NATIONAL_CODE:
                msg = context.getString(R.string.msau_error_message_invalid_national_id);
                break;

            case INVALID_MSISDN:
                msg = context.getString(R.string.msau_error_message_invalid_msisdn);
                break;

            case INVALID_LATIN_FIRST_NAME:
                msg = context.getString(R.string.msau_error_message_invalid_latin_first_name);
                break;

            case INVALID_LATIN_LAST_NAME:
                msg = context.getString(R.string.msau_error_message_invalid_latin_last_name);
                break;

            case PINCODE_BLOCKED:
                msg = context.getString(R.string.msau_error_message_pincode_blocked);
                break;

            case INVALID_PINCODE:
                msg = context.getString(R.string.msau_error_message_invalid_pincode);
                break;

            case RA_PAYMENT_PROVIDER_CONNECTION_ERROR:
                msg = context.getString(R.string.msau_error_message_ra_payment_required);
                break;
            case RA_PAYMENT_FAILED:
                msg = context.getString(R.string.msau_error_message_ra_payment_buy_failed);
                break;
            case INVALID_EKYC:
                msg = context.getString(R.string.msau_error_message_ra_invalid_ekyc);
                break;
            case EKYC_PROVIDER_CONNECTION_ERROR:
                msg = context.getString(R.string.msau_error_message_ra_ekyc_provider_connection_error);
                break;
            case RA_PAYMENT_DUPLICATE_CODE:
                msg = context.getString(R.string.msau_error_message_ra_payment_duplicate);
                break;
            case RA_PAYMENT_NOT_ENOUGH_AMOUNT:
                msg = context.getString(R.string.msau_error_message_ra_payment_not_enough);
                break;
            case RA_PAYMENT_INVALID_TRACKING_CODE:
                msg = context.getString(R.string.msau_error_message_ra_payment_invalid_tracking_code);
                break;
            case RA_PAYMENT_INVALID_TICKET_CODE:
                msg = context.getString(R.string.msau_error_message_ra_payment_invalid_ticket_code);
                break;
            case PAYMENT_PROVIDER_PROBLEM:
                msg = context.getString(R.string.msau_error_message_ra_payment_provider_problem);
                break;
            case ERROR_PROFILE_PROVIDER_CONNECTION_FAILED:
                msg = context.getString(R.string.msau_error_message_profile_provider_connection_failed);
                break;
            case PROFILE_NOT_FOUND:
                msg = context.getString(R.string.msau_error_message_profile_not_found);
                break;
            case PROFILE_NOT_FOUND_BUT_CAN_BE_RESOLVED:
                msg = context.getString(R.string.msau_error_message_profile_not_found_but_can_be_resolved);
                break;

            case ISSUE_CERT_FAILED:
                msg = context.getString(R.string.msau_error_message_issue_cert_failed);
                break;
            case ISSUE_CERT_TIMEOUT:
                msg = context.getString(R.string.msau_error_message_issue_cert_timeout);
                break;

            // These are display names of the servers. They pass through the same formatting step
            // unless flagged.
            case KARCH_SERVER_TITLE:
                msg = context.getString(R.string.msau_karch_server);
                break;

            case RA_SERVER_TITLE:
                msg = context.getString(R.string.msau_ra_server);
                break;

            case VA_SERVER_TITLE:
                msg = context.getString(R.string.msau_va_server);
                break;

            case DISPATCHER_SERVER_TITLE:
                msg = context.getString(R.string.msau_dispatcher_server);
                break;

            case AUTH_SERVER_TITLE:
                msg = context.getString(R.string.msau_auth_server);
                break;

            case CONFIG_SERVER_TITLE:
                msg = context.getString(R.string.msau_config_server);
                break;

            case EKYC_SERVER_TITLE:
                msg = context.getString(R.string.msau_ekyc_wrapper_server);
                break;

            case SERVER_ERROR_MESSAGE_NA:
                msg = context.getString(R.string.msau_error_message_server_general_error);
                break;

            case SERVER_ERROR_MESSAGE_400:
                msg = context.getString(R.string.msau_error_message_bad_param);
                break;


            case PHONE_NUMBER_POSSESSION_ERROR:
                msg = context.getString(R.string.msau_error_message_phone_num_possession_error);
                break;



            // The pin policy details come first, then the titles, with one pair per policy type.
            case PIN_POLICY_NUMERIC:
                msg = context.getString(R.string.msau_pin_policy_details_numeric);
                break;

            case PIN_POLICY_ALPHA_NUMERIC:
                msg = context.getString(R.string.msau_pin_policy_details_alpha_numeric);
                break;

            case PIN_POLICY_ALPHA_NUMERIC_SYMBOL:
                msg = context.getString(R.string.msau_pin_policy_details_alpha_numeric_symbol);
                break;

            case PIN_POLICY_ALPHA_NUMERIC_COMPLEX:
                msg = context.getString(R.string.msau_pin_policy_details_alpha_numeric_complex);
                break;

            case PIN_POLICY_ALPHA_NUMERIC_SYMBOL_COMPLEX:
                msg = context.getString(R.string.msau_pin_policy_details_alpha_numeric_symbol_complex);
                break;

            case PIN_POLICY_TITLE_NUMERIC:
                msg = context.getString(R.string.msau_pin_policy_title_numeric);
                break;

            case PIN_POLICY_TITLE_ALPHA_NUMERIC:
                msg = context.getString(R.string.msau_pin_policy_title_alpha_numeric);
                break;

            case PIN_POLICY_TITLE_ALPHA_NUMERIC_SYMBOL:
                msg = context.getString(R.string.msau_pin_policy_title_alpha_numeric_symbol);
                break;

            case PIN_POLICY_TITLE_ALPHA_NUMERIC_COMPLEX:
                msg = context.getString(R.string.msau_pin_policy_title_alpha_numeric_complex);
                break;

            case PIN_POLICY_TITLE_ALPHA_NUMERIC_SYMBOL_COMPLEX:
                msg = context.getString(R.string.msau_pin_policy_title_alpha_numeric_symbol_complex);
                break;

            // eKYC failures follow, each with its own resource.
            case ERROR_MESSAGE_USER_CANCELED_EKYC:
                msg = context.getString(R.string.msau_error_message_ekyc_user_canceled);
                break;

            case ERROR_MESSAGE_CAMERA_NOT_SUPPORTED:
                msg = context.getString(R.string.msau_error_message_ekyc_camera_not_supported);
                break;

            case ERROR_MESSAGE_PERMISSION_NOT_GRANTED:
                msg = context.getString(R.string.msau_error_message_ekyc_permission_not_granted);
                break;

            case ERROR_MESSAGE_EKYC_UNKNOWN_ERROR:
                msg = context.getString(R.string.msau_error_message_ekyc_unknown_error);
                break;

            case ERROR_MESSAGE_EKYC_IRRO_NOT_AVAILABLE:
                msg = context.getString(R.string.msau_error_message_ekyc_irro_unavailable);
                break;

            case ERROR_MESSAGE_EKYC_PERSONAL_IMAGE_NOT_FOUND:
                msg = context.getString(R.string.msau_error_message_ekyc_personal_image_not_found);
                break;

            case ERROR_MESSAGE_EKYC_MAX_TRY_EXCEED:
                msg = context.getString(R.string.msau_error_message_ekyc_max_try_exceed);
                break;

            case ERROR_MESSAGE_EKYC_LIVENESS_NOT_DETECTED:
                msg = context.getString(R.string.msau_error_message_ekyc_liveness_not_detected);
                break;

            case ERROR_MESSAGE_EKYC_SERVER_CONNECTION_FAILED:
                msg = context.getString(R.string.msau_error_message_ekyc_server_connection_failed);
                break;

            case ERROR_MESSAGE_EKYC_FILE_EXCEEDED:
                msg = context.getString(R.string.msau_error_message_ekyc_file_exceeded);
                break;

            case ERROR_MESSAGE_EKYC_PREPARING_TIMEOUT:
                msg = context.getString(R.string.msau_error_message_ekyc_preparing_timeout);
                break;

            case ERROR_MESSAGE_EKYC_TEST_VIDEO_TIMEOUT:
                msg = context.getString(R.string.msau_error_message_ekyc_test_video_timeout);
                break;

            case ERROR_MESSAGE_EKYC_TEST_VIDEO_PARSE_PROBLEM:
                msg = context.getString(R.string.msau_error_message_ekyc_test_video_parse_problem);
                break;

            case ERROR_MESSAGE_EKYC_FACE_NOT_MATCHED:
                msg = context.getString(R.string.msau_error_message_ekyc_face_not_matched);
                break;

            case ERROR_MESSAGE_WRONG_CAPTCHA:
                msg = context.getString(R.string.msau_error_message_ekyc_wrong_captcha);
                break;

            case ERROR_MESSAGE_CAMERA_BAD_ANGLE:
                msg = context.getString(R.string.msau_error_message_ekyc_camera_bad_angle);
                break;

            // Titles for requests that arrive over the socket, one per kind of operation.
            case SOCKET_REQUEST_TITLE_FOR_SIGN:
                msg = context.getString(R.string.msau_socket_request_sign_title);
                break;

            case SOCKET_REQUEST_TITLE_FOR_SIGN_DOC:
                msg = context.getString(R.string.msau_socket_request_sign_doc_title);
                break;

            case SOCKET_REQUEST_TITLE_FOR_CREATE_KEY:
                msg = context.getString(R.string.msau_socket_request_key_generation_title);
                break;

            case SOCKET_REQUEST_TITLE_FOR_DELETE_KEY:
                msg = context.getString(R.string.msau_socket_request_delete_key_title);
                break;

            case SOCKET_REQUEST_TITLE_FOR_DECRYPT_DATA:
                msg = context.getString(R.string.msau_socket_request_decryption_title);
                break;

            case SOCKET_REQUEST_TITLE_FOR_DISPLAY_MESSAGE:
                msg = context.getString(R.string.msau_socket_request_display_message_title);
                break;


            case ERROR_TITLE_BAD_AUTHENTICATION_DURING_SIGNING:
                msg = context.getString(R.string.msau_error_title_sign_bad_authentication);
                break;

            case CANCEL_TRANSACTION_MESSAGE:
                msg = context.getString(R.string.msau_warning_message_cancel_transaction);
                break;

            // messages without a string resource fall back to their constant name
            default:
                // A constant added to MsauMessage without a case here shows its own name as text.
                // Enum names contain no percent sign, so formatting leaves this text unchanged.
                msg = message.name();
                break;

        }
        // flagged messages are returned as they are, the rest are formatted with the arguments
        if (message.enabled)
            return msg;
        else
            return String.format(msg, arguments);
    }

}
