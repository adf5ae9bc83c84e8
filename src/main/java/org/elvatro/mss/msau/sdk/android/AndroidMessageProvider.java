/*
 * Turns MsauMessage constants into user-facing text. getMessage looks up the string resource
 * mapped to each constant through the Android Context, and falls back to the constant's name when
 * no case matches. Unless the constant's enabled flag is set, it then passes the text through
 * String.format with the caller's arguments. The only state is the Context given at construction,
 * so the text follows that Context's locale and resources.
 */
package org.elvatro.mss.msau.sdk.android;

import android.content.Context;

import org.elvatro.MessageBundle;
import org.elvatro.mss.msau.sdk.context.MsauMessage;

/**
 * One instance is created by AndroidSdkContext and returned from its getCryptoProvider.
 */
public class AndroidMessageProvider implements MessageBundle {
    /**
     * Used on every lookup, and nothing is cached. The context's current configuration decides
     * which translation getString returns.
     */
    public final Context context;

    /**
     * The context is not used here, only on the first getMessage call, so a null context fails
     * there rather than at construction.
     */
    public AndroidMessageProvider(Context context) {
        this.context = context;
    }

    /**
     * An enabled message is returned unformatted even if arguments are passed. Otherwise the text
     * is treated as a format pattern: a resource holding %s with no argument throws
     * MissingFormatArgumentException, extra arguments are ignored, and a literal percent sign must
     * be written as %%.
     */
    @Override
    public String getMessage(MsauMessage message, Object... arguments) {
        // The empty start value is always overwritten, because every case and the default branch
        // assign msg.
        String msg = "";
        // Switching on a null message throws NullPointerException. A new MsauMessage constant
        // needs its own case and string resource here; without them the code still compiles and
        // shows the raw constant name.
        switch (message) {

            // From here down to the configuration-file error, each constant reads the resource
            // with exactly the same name.
            case msau_error_message_general:
                msg = context.getString(R.string.msau_error_message_general);
                break;

            case msau_error_message_incorrect_pincode:
                msg = context.getString(R.string.msau_error_message_incorrect_pincode);
                break;

            case msau_error_message_user_not_registered:
                msg = context.getString(R.string.msau_error_message_user_not_registered);
                break;

            case msau_error_message_user_register_previously:
                msg = context.getString(R.string.msau_error_message_user_register_previously);
                break;

            case msau_error_message_user_not_authenticated:
                msg = context.getString(R.string.msau_error_message_user_not_authenticated);
                break;

            case msau_error_message_deprecated_sdk_version:
                msg = context.getString(R.string.msau_error_message_deprecated_sdk_version);
                break;

            case msau_error_message_bad_configuration:
                msg = context.getString(R.string.msau_error_message_bad_configuration);
                break;

            case msau_error_message_invalid_device_uuid:
                msg = context.getString(R.string.msau_error_message_invalid_device_uuid);
                break;

            case msau_error_message_configuration_file_not_found:
                msg = context.getString(R.string.msau_error_message_configuration_file_not_found);
                break;

            // The six certificate validation statuses each map to a separate resource of the same
            // name. Callers choose the constant, and this method only picks the text.
            case msau_cert_validation_status_valid:
                msg = context.getString(R.string.msau_cert_validation_status_valid);
                break;

            case msau_cert_validation_status_revoked:
                msg = context.getString(R.string.msau_cert_validation_status_revoked);
                break;

            case msau_cert_validation_status_unknown:
                msg = context.getString(R.string.msau_cert_validation_status_unknown);
                break;

            case msau_cert_validation_status_expired:
                msg = context.getString(R.string.msau_cert_validation_status_expired);
                break;

            case msau_cert_validation_status_not_yet_valid:
                msg = context.getString(R.string.msau_cert_validation_status_not_yet_valid);
                break;

            case msau_cert_validation_status_suspend:
                msg = context.getString(R.string.msau_cert_validation_status_suspend);
                break;

            // The certificate issuing statuses map one-to-one onto resources of the same name.
            case msau_issue_cert_initial_status:
                msg = context.getString(R.string.msau_issue_cert_initial_status);
                break;

            case msau_issue_cert_key_gen_status:
                msg = context.getString(R.string.msau_issue_cert_key_gen_status);
                break;

            case msau_issue_cert_csr_signed_status:
                msg = context.getString(R.string.msau_issue_cert_csr_signed_status);
                break;

            case msau_issue_cert_created_status:
                msg = context.getString(R.string.msau_issue_cert_created_status);
                break;

            case msau_issue_cert_imported_status:
                msg = context.getString(R.string.msau_issue_cert_imported_status);
                break;

            case msau_error_message_bad_input:
                msg = context.getString(R.string.msau_error_message_bad_input);
                break;

            // The constant and resource names differ here: user_dead_error reads the
            // msau_error_message_user_was_dead resource.
            case msau_error_message_user_dead_error:
                msg = context.getString(R.string.msau_error_message_user_was_dead);
                break;

            case msau_error_message_ca_service_provider_problem:
                msg = context.getString(R.string.msau_error_message_ca_service_provider_problem);
                break;

            case msau_error_message_invalid_issue_cert_level:
                msg = context.getString(R.string.msau_error_message_invalid_issue_cert_level);
                break;

            case msau_error_message_authentication_remain_time:
                msg = context.getString(R.string.msau_error_message_authentication_remain_time);
                break;

            // Connection failure and connection timeout are separate constants, so callers choose
            // the kind of failure instead of passing it as an argument.
            case msau_error_message_connection_failed:
                msg = context.getString(R.string.msau_error_message_connection_failed);
                break;

            case msau_error_message_connection_timeout:
                msg = context.getString(R.string.msau_error_message_connection_timeout);
                break;

            // The socket connection confirmation needs two calls, one for the title constant and
            // one for the body constant.
            case msau_confirm_message_connect_socket_title:
                msg = context.getString(R.string.msau_confirm_message_connect_socket_title);
                break;

            case msau_confirm_message_connect_socket:
                msg = context.getString(R.string.msau_confirm_message_connect_socket);
                break;

            case msau_error_message_user_cancel_authentication:
                msg = context.getString(R.string.msau_error_message_user_cancel_authentication);
                break;

            // Bad authentication, failed authentication and empty pincode are three distinct
            // resources, and each case ends in its own break.
            case msau_error_message_sign_request_bad_authentication:
                msg = context.getString(R.string.msau_error_message_sign_request_bad_authentication);
                break;
            case msau_error_message_sign_request_failed_authentication:
                msg = context.getString(R.string.msau_error_message_sign_request_failed_authentication);
                break;

            case msau_error_message_sign_request_empty_pincode:
                msg = context.getString(R.string.msau_error_message_sign_request_empty_pincode);
                break;


            // The unauthorized, forbidden and bad request connection errors each map to their own
            // resource.
            case msau_error_message_connection_unauthorized:
                msg = context.getString(R.string.msau_error_message_connection_unauthorized);
                break;

            case msau_error_message_connection_forbidden:
                msg = context.getString(R.string.msau_error_message_connection_forbidden);
                break;

            case msau_error_message_connection_bad_request:
                msg = context.getString(R.string.msau_error_message_connection_bad_request);
                break;

            case msau_error_message_bad_credential:
                msg = context.getString(R.string.msau_error_message_bad_credential);
                break;
            case msau_error_message_bad_otp:
                msg = context.getString(R.string.msau_error_message_bad_otp);
                break;

            // The constant and resource names differ here: the phonenum constant reads the
            // msau_error_message_wrong_msisdn_sign resource.
            case msau_error_message_wrong_phonenum_sign:
                msg = context.getString(R.string.msau_error_message_wrong_msisdn_sign);
                break;


            // These input texts cover email, card serial, birth date, national id, msisdn and
            // Latin names. This method only picks the text and validates nothing.
            case msau_error_message_invalid_email:
                msg = context.getString(R.string.msau_error_message_invalid_email);
                break;

            case msau_error_message_invalid_national_card_serial:
                msg = context.getString(R.string.msau_error_message_invalid_national_card_serial);
                break;

            case msau_error_message_invalid_birth_date:
                msg = context.getString(R.string.msau_error_message_invalid_birth_date);
                break;

            case msau_error_message_invalid_national_id:
                msg = context.getString(R.string.msau_error_message_invalid_national_id);
                break;

            case msau_error_message_invalid_msisdn:
                msg = context.getString(R.string.msau_error_message_invalid_msisdn);
                break;

            case msau_error_message_invalid_latin_first_name:
                msg = context.getString(R.string.msau_error_message_invalid_latin_first_name);
                break;

            case msau_error_message_invalid_latin_last_name:
                msg = context.getString(R.string.msau_error_message_invalid_latin_last_name);
                break;

            case msau_error_message_pincode_blocked:
                msg = context.getString(R.string.msau_error_message_pincode_blocked);
                break;

            case msau_error_message_invalid_pincode:
                msg = context.getString(R.string.msau_error_message_invalid_pincode);
                break;

            // From here to the issue-cert timeout the cases have no blank lines between them, but
            // each still ends in break, so there is no fall-through.
            case msau_error_message_ra_payment_required:
                msg = context.getString(R.string.msau_error_message_ra_payment_required);
                break;
            case msau_error_message_ra_payment_buy_failed:
                msg = context.getString(R.string.msau_error_message_ra_payment_buy_failed);
                break;
            case msau_error_message_ra_invalid_ekyc:
                msg = context.getString(R.string.msau_error_message_ra_invalid_ekyc);
                break;
            case msau_error_message_ra_ekyc_provider_connection_error:
                msg = context.getString(R.string.msau_error_message_ra_ekyc_provider_connection_error);
                break;
            case msau_error_message_ra_payment_duplicate:
                msg = context.getString(R.string.msau_error_message_ra_payment_duplicate);
                break;
            case msau_error_message_ra_payment_not_enough:
                msg = context.getString(R.string.msau_error_message_ra_payment_not_enough);
                break;
            case msau_error_message_ra_payment_invalid_tracking_code:
                msg = context.getString(R.string.msau_error_message_ra_payment_invalid_tracking_code);
                break;
            case msau_error_message_ra_payment_invalid_ticket_code:
                msg = context.getString(R.string.msau_error_message_ra_payment_invalid_ticket_code);
                break;
            case msau_error_message_ra_payment_provider_problem:
                msg = context.getString(R.string.msau_error_message_ra_payment_provider_problem);
                break;
            case msau_error_message_profile_provider_connection_failed:
                msg = context.getString(R.string.msau_error_message_profile_provider_connection_failed);
                break;
            case msau_error_message_profile_not_found:
                msg = context.getString(R.string.msau_error_message_profile_not_found);
                break;
            // The constant and resource names differ here: the resource id contains "but_" while
            // the constant name does not.
            case msau_error_message_profile_not_found_can_be_resolved:
                msg = context.getString(R.string.msau_error_message_profile_not_found_but_can_be_resolved);
                break;

            case msau_error_message_issue_cert_failed:
                msg = context.getString(R.string.msau_error_message_issue_cert_failed);
                break;
            case msau_error_message_issue_cert_timeout:
                msg = context.getString(R.string.msau_error_message_issue_cert_timeout);
                break;

            // The server constants are resolved the same way as the error texts, so each one
            // returns the text of its same-named resource.
            case msau_karch_server:
                msg = context.getString(R.string.msau_karch_server);
                break;

            case msau_ra_server:
                msg = context.getString(R.string.msau_ra_server);
                break;

            case msau_va_server:
                msg = context.getString(R.string.msau_va_server);
                break;

            case msau_dispatcher_server:
                msg = context.getString(R.string.msau_dispatcher_server);
                break;

            case msau_auth_server:
                msg = context.getString(R.string.msau_auth_server);
                break;

            case msau_config_server:
                msg = context.getString(R.string.msau_config_server);
                break;

            case msau_ekyc_wrapper_server:
                msg = context.getString(R.string.msau_ekyc_wrapper_server);
                break;

            case msau_error_message_server_general_error:
                msg = context.getString(R.string.msau_error_message_server_general_error);
                break;

            // The constant and resource names differ here: request_parameter_error reads the
            // msau_error_message_bad_param resource.
            case msau_error_message_request_parameter_error:
                msg = context.getString(R.string.msau_error_message_bad_param);
                break;


            case msau_error_message_phone_num_possession_error:
                msg = context.getString(R.string.msau_error_message_phone_num_possession_error);
                break;



            // Pin policy details and titles come in five matching pairs, from numeric to
            // alpha_numeric_symbol_complex. Adding a policy level needs both a details case and a
            // title case.
            case msau_pin_policy_details_numeric:
                msg = context.getString(R.string.msau_pin_policy_details_numeric);
                break;

            case msau_pin_policy_details_alpha_numeric:
                msg = context.getString(R.string.msau_pin_policy_details_alpha_numeric);
                break;

            case msau_pin_policy_details_alpha_numeric_symbol:
                msg = context.getString(R.string.msau_pin_policy_details_alpha_numeric_symbol);
                break;

            case msau_pin_policy_details_alpha_numeric_complex:
                msg = context.getString(R.string.msau_pin_policy_details_alpha_numeric_complex);
                break;

            case msau_pin_policy_details_alpha_numeric_symbol_complex:
                msg = context.getString(R.string.msau_pin_policy_details_alpha_numeric_symbol_complex);
                break;

            case msau_pin_policy_title_numeric:
                msg = context.getString(R.string.msau_pin_policy_title_numeric);
                break;

            case msau_pin_policy_title_alpha_numeric:
                msg = context.getString(R.string.msau_pin_policy_title_alpha_numeric);
                break;

            case msau_pin_policy_title_alpha_numeric_symbol:
                msg = context.getString(R.string.msau_pin_policy_title_alpha_numeric_symbol);
                break;

            case msau_pin_policy_title_alpha_numeric_complex:
                msg = context.getString(R.string.msau_pin_policy_title_alpha_numeric_complex);
                break;

            case msau_pin_policy_title_alpha_numeric_symbol_complex:
                msg = context.getString(R.string.msau_pin_policy_title_alpha_numeric_symbol_complex);
                break;

            // Each eKYC error constant from here to the camera angle case reads the resource with
            // the same name.
            case msau_error_message_ekyc_user_canceled:
                msg = context.getString(R.string.msau_error_message_ekyc_user_canceled);
                break;

            case msau_error_message_ekyc_camera_not_supported:
                msg = context.getString(R.string.msau_error_message_ekyc_camera_not_supported);
                break;

            case msau_error_message_ekyc_permission_not_granted:
                msg = context.getString(R.string.msau_error_message_ekyc_permission_not_granted);
                break;

            case msau_error_message_ekyc_unknown_error:
                msg = context.getString(R.string.msau_error_message_ekyc_unknown_error);
                break;

            case msau_error_message_ekyc_irro_unavailable:
                msg = context.getString(R.string.msau_error_message_ekyc_irro_unavailable);
                break;

            case msau_error_message_ekyc_personal_image_not_found:
                msg = context.getString(R.string.msau_error_message_ekyc_personal_image_not_found);
                break;

            case msau_error_message_ekyc_max_try_exceed:
                msg = context.getString(R.string.msau_error_message_ekyc_max_try_exceed);
                break;

            case msau_error_message_ekyc_liveness_not_detected:
                msg = context.getString(R.string.msau_error_message_ekyc_liveness_not_detected);
                break;

            case msau_error_message_ekyc_server_connection_failed:
                msg = context.getString(R.string.msau_error_message_ekyc_server_connection_failed);
                break;

            case msau_error_message_ekyc_file_exceeded:
                msg = context.getString(R.string.msau_error_message_ekyc_file_exceeded);
                break;

            case msau_error_message_ekyc_preparing_timeout:
                msg = context.getString(R.string.msau_error_message_ekyc_preparing_timeout);
                break;

            case msau_error_message_ekyc_test_video_timeout:
                msg = context.getString(R.string.msau_error_message_ekyc_test_video_timeout);
                break;

            case msau_error_message_ekyc_test_video_parse_problem:
                msg = context.getString(R.string.msau_error_message_ekyc_test_video_parse_problem);
                break;

            case msau_error_message_ekyc_face_not_matched:
                msg = context.getString(R.string.msau_error_message_ekyc_face_not_matched);
                break;

            case msau_error_message_ekyc_wrong_captcha:
                msg = context.getString(R.string.msau_error_message_ekyc_wrong_captcha);
                break;

            case msau_error_message_ekyc_camera_bad_angle:
                msg = context.getString(R.string.msau_error_message_ekyc_camera_bad_angle);
                break;

            // The six socket request titles are separate constants, one each for sign, sign-doc,
            // key generation, key deletion, decryption and display-message.
            case msau_socket_request_sign_title:
                msg = context.getString(R.string.msau_socket_request_sign_title);
                break;

            case msau_socket_request_sign_doc_title:
                msg = context.getString(R.string.msau_socket_request_sign_doc_title);
                break;

            case msau_socket_request_key_generation_title:
                msg = context.getString(R.string.msau_socket_request_key_generation_title);
                break;

            case msau_socket_request_delete_key_title:
                msg = context.getString(R.string.msau_socket_request_delete_key_title);
                break;

            case msau_socket_request_decryption_title:
                msg = context.getString(R.string.msau_socket_request_decryption_title);
                break;

            case msau_socket_request_display_message_title:
                msg = context.getString(R.string.msau_socket_request_display_message_title);
                break;


            case msau_error_title_sign_bad_authentication:
                msg = context.getString(R.string.msau_error_title_sign_bad_authentication);
                break;

            case msau_warning_message_cancel_transaction:
                msg = context.getString(R.string.msau_warning_message_cancel_transaction);
                break;

            // messages without a string resource fall back to their constant name
            default:
                // The enabled check after the switch still applies, so a fallback name also goes
                // through String.format unless the flag is set. An enum name holds no percent
                // sign, so it comes back unchanged.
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
