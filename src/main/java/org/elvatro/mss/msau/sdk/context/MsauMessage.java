package org.elvatro.mss.msau.sdk.context;

/**
 * Message keys used by the SDK, grouped by area. Each constant carries an enabled flag: constants
 * declared with (false) start disabled, and all others start enabled.
 */
public enum MsauMessage {


    // ------- crypto -------

    // certificate issuing status
    msau_issue_cert_initial_status,
    msau_issue_cert_key_gen_status,
    msau_issue_cert_csr_signed_status,
    msau_issue_cert_created_status,
    msau_issue_cert_imported_status,

    // validation status messages
    msau_cert_validation_status_expired,
    msau_cert_validation_status_not_yet_valid,
    msau_cert_validation_status_revoked,
    msau_cert_validation_status_valid,
    msau_cert_validation_status_unknown,
    msau_cert_validation_status_suspend,

    // -------- ERROR MESSAGES

    // -- generals

    msau_error_message_configuration_file_not_found,
    msau_error_message_bad_configuration,
    msau_error_message_deprecated_sdk_version,
    msau_error_message_incorrect_pincode,
    msau_error_message_user_not_registered,
    msau_error_message_user_not_found,
    /**
     * The connection failure messages start disabled, unlike the general errors above them.
     */
    msau_error_message_connection_failed(false),
    msau_error_message_connection_timeout (false),
    msau_error_message_connection_unauthorized (false),
    msau_error_message_connection_forbidden (false),
    msau_error_message_connection_bad_request (false),

    // -- registration errors

    msau_error_message_invalid_msisdn,
    msau_error_message_invalid_national_id,
    msau_error_message_invalid_birth_date,
    msau_error_message_invalid_national_card_serial,
    msau_error_message_invalid_latin_first_name,
    msau_error_message_invalid_latin_last_name,
    msau_error_message_invalid_email,
    /**
     * The general invalid-pincode message starts disabled, while the specific length, alphanumeric
     * and symbol variants stay enabled.
     */
    msau_error_message_invalid_pincode (false),
    msau_error_message_invalid_pincode_len,
    msau_error_message_invalid_pincode_alpha_numeric,
    msau_error_message_invalid_pincode_symbol,
    msau_error_message_bad_otp,
    msau_error_message_wrong_phonenum_sign,

    // -- authentication errors

    msau_error_message_bad_input,
    msau_error_message_pincode_blocked,
    msau_error_message_bad_credential,
    msau_error_message_user_cancel_authentication,
    msau_error_message_invalid_device_uuid,

    // -- base  errors

    msau_error_message_general,
    // -- service messages

    msau_karch_server,
    msau_ra_server,
    msau_va_server,
    msau_dispatcher_server,
    msau_auth_server,
    msau_config_server,
    msau_reporting_server,
    msau_dss_wrapper_server,
    msau_ekyc_wrapper_server,



    // -- service errors

    msau_error_message_server_general_error,
    msau_error_message_request_parameter_error,
    msau_error_message_phone_num_possession_error,

    msau_error_message_ra_payment_required,
    msau_error_message_ra_payment_buy_failed,
    msau_error_message_ra_invalid_ekyc,
    msau_error_message_ra_ekyc_provider_connection_error,
    msau_error_message_no_ekyc_found,
    msau_error_message_expired_ekyc,
    msau_error_message_ra_payment_provider_problem,
    msau_error_message_ra_payment_duplicate,
    msau_error_message_ra_payment_not_enough,
    msau_error_message_ra_payment_invalid_tracking_code,
    msau_error_message_ra_payment_invalid_ticket_code,

    msau_error_message_user_dead_error,

    msau_error_message_profile_provider_connection_failed (false), // profile provider problem
    msau_error_message_ca_service_provider_problem,
    msau_error_message_profile_not_found (false),
    msau_error_message_profile_not_found_can_be_resolved (false),
    msau_error_message_issue_cert_failed (false),
    msau_error_message_issue_cert_timeout (false),
    msau_error_message_user_register_previously,
    msau_error_message_user_not_authenticated,
    msau_error_message_invalid_issue_cert_level,
    msau_error_message_authentication_remain_time (false),

    msau_error_title_sign_bad_authentication,
    msau_error_message_sign_request_bad_authentication (false),
    msau_error_message_sign_request_failed_authentication,
    msau_error_message_sign_request_empty_pincode,

    msau_confirm_message_connect_socket,
    msau_confirm_message_connect_socket_title,

    // ----------------Pin Policy --------------

    msau_pin_policy_details_numeric (false),
    msau_pin_policy_details_alpha_numeric (false),
    msau_pin_policy_details_alpha_numeric_symbol (false),
    msau_pin_policy_details_alpha_numeric_complex (false),
    msau_pin_policy_details_alpha_numeric_symbol_complex (false),
    msau_pin_policy_title_numeric,
    msau_pin_policy_title_alpha_numeric,
    msau_pin_policy_title_alpha_numeric_symbol,
    msau_pin_policy_title_alpha_numeric_complex,
    msau_pin_policy_title_alpha_numeric_symbol_complex,

    // ------------ SOCKET REQUEST SIGN ---------------
    msau_socket_request_sign_title,
    msau_socket_request_sign_doc_title,
    msau_socket_request_key_generation_title,
    msau_socket_request_delete_key_title,
    msau_socket_request_display_message_title,
    msau_socket_request_decryption_title,



    msau_warning_message_cancel_transaction,
    msau_error_message_no_transaction,



    // ------------ EKYC Messages ---------------

    msau_error_message_ekyc_user_canceled,
    msau_error_message_ekyc_camera_not_supported,
    msau_error_message_ekyc_permission_not_granted,
    msau_error_message_ekyc_unknown_error,
    msau_error_message_ekyc_irro_unavailable,
    msau_error_message_ekyc_personal_image_not_found,
    msau_error_message_ekyc_max_try_exceed,
    msau_error_message_ekyc_liveness_not_detected,
    msau_error_message_ekyc_server_connection_failed,
    msau_error_message_ekyc_file_exceeded,
    msau_error_message_ekyc_preparing_timeout,
    msau_error_message_ekyc_test_video_timeout,
    msau_error_message_ekyc_test_video_parse_problem,
    msau_error_message_ekyc_face_not_matched,
    msau_error_message_ekyc_wrong_captcha,

    // ------------ AndroidMessageProvider keys ---------------
    // Each of these reads one msau_* string resource. A (false) constant reads a text that is
    // formatted with the caller's arguments, the same flag as the msau_* constant of that text.

    // -- generals

    GENERAL_MESSAGE,
    INCORRECT_PINCODE,
    USER_NOT_REGISTERED,
    USER_REGISTER_PREVIOUSLY,
    USER_NOT_AUTHENTICATED,
    DEPRECATED_SDK_VERSION,
    BAD_CONFIGURATION,
    INVALID_DEVICE_UUID,
    CONFIGURATION_FILE_NOT_FOUND,

    // -- certificate validation and issuing status

    CERTIFICATE_STATUS_VALID,
    CERTIFICATE_STATUS_REVOKED,
    CERTIFICATE_STATUS_UNKNOWN,
    CERTIFICATE_STATUS_EXPIRED,
    CERTIFICATE_STATUS_NOT_YET_VALID,
    CERTIFICATE_STATUS_NOT_SUSPENDED,
    CERTIFICATE_ISSUE_INITIAL_STATUS,
    CERTIFICATE_ISSUE_KEY_GEN_STATUS,
    CERTIFICATE_ISSUE_CSR_SIGNED_STATUS,
    CERTIFICATE_ISSUE_CREATED_STATUS,
    CERTIFICATE_ISSUE_IMPORTED_STATUS,

    // -- errors

    ERROR_MESSAGE_BAD_INPUT,
    ERROR_MESSAGE_USER_WAS_DEAD,
    ERROR_MESSAGE_CA_SERVICE_PROVIDER_PROBLEM,
    ERROR_MESSAGE_INVALID_ISSUE_CERT_LEVEL,
    ERROR_MESSAGE_AUTHENTICATION_REMAINING_TIME (false),
    CANT_CONNECT_SERVER (false),
    ERROR_MESSAGE_CONNECTION_REQUEST_TIME_OUT (false),
    ERROR_MESSAGE_CONFIRM_MESSAGE_CONNECT_SOCKET_TITLE,
    ERROR_MESSAGE_CONFIRM_MESSAGE_CONNECT_SOCKET,
    USER_CANCEL_AUTHENTICATION,
    BAD_AUTHENTICATION_DURING_SIGNING (false),
    FAILED_AUTHENTICATION_DURING_SIGNING,
    EMPTY_PINCODE_DURING_SIGNING,
    CANT_CONNECT_SERVER_UNAUTHORIZED (false),
    CANT_CONNECT_SERVER_FORBIDDEN (false),
    ERROR_CODE_BAD_REQUEST (false),
    AUTHENTICATION_BAD_CREDENTIAL,
    AUTHENTICATION_BAD_OTP,
    AUTHENTICATION_WRONG_MSISDN_SIGN,

    // -- registration errors

    INVALID_EMAIL,
    INVALID_KARBARD_SERIAL,
    INVALID_BIRTH_DATE,
    INVALID_NATIONAL_CODE,
    INVALID_MSISDN,
    INVALID_LATIN_FIRST_NAME,
    INVALID_LATIN_LAST_NAME,
    PINCODE_BLOCKED,
    INVALID_PINCODE (false),

    // -- payment, eKYC and profile errors

    RA_PAYMENT_PROVIDER_CONNECTION_ERROR,
    RA_PAYMENT_FAILED,
    INVALID_EKYC,
    EKYC_PROVIDER_CONNECTION_ERROR,
    RA_PAYMENT_DUPLICATE_CODE,
    RA_PAYMENT_NOT_ENOUGH_AMOUNT,
    RA_PAYMENT_INVALID_TRACKING_CODE,
    RA_PAYMENT_INVALID_TICKET_CODE,
    PAYMENT_PROVIDER_PROBLEM,
    ERROR_PROFILE_PROVIDER_CONNECTION_FAILED (false),
    PROFILE_NOT_FOUND (false),
    PROFILE_NOT_FOUND_BUT_CAN_BE_RESOLVED (false),
    ISSUE_CERT_FAILED (false),
    ISSUE_CERT_TIMEOUT (false),

    // -- server titles and server errors

    KARCH_SERVER_TITLE,
    RA_SERVER_TITLE,
    VA_SERVER_TITLE,
    DISPATCHER_SERVER_TITLE,
    AUTH_SERVER_TITLE,
    CONFIG_SERVER_TITLE,
    EKYC_SERVER_TITLE,
    SERVER_ERROR_MESSAGE_NA,
    SERVER_ERROR_MESSAGE_400,
    PHONE_NUMBER_POSSESSION_ERROR,

    // -- pin policy

    PIN_POLICY_NUMERIC (false),
    PIN_POLICY_ALPHA_NUMERIC (false),
    PIN_POLICY_ALPHA_NUMERIC_SYMBOL (false),
    PIN_POLICY_ALPHA_NUMERIC_COMPLEX (false),
    PIN_POLICY_ALPHA_NUMERIC_SYMBOL_COMPLEX (false),
    PIN_POLICY_TITLE_NUMERIC,
    PIN_POLICY_TITLE_ALPHA_NUMERIC,
    PIN_POLICY_TITLE_ALPHA_NUMERIC_SYMBOL,
    PIN_POLICY_TITLE_ALPHA_NUMERIC_COMPLEX,
    PIN_POLICY_TITLE_ALPHA_NUMERIC_SYMBOL_COMPLEX,

    // -- eKYC

    ERROR_MESSAGE_USER_CANCELED_EKYC,
    ERROR_MESSAGE_CAMERA_NOT_SUPPORTED,
    ERROR_MESSAGE_PERMISSION_NOT_GRANTED,
    ERROR_MESSAGE_EKYC_UNKNOWN_ERROR,
    ERROR_MESSAGE_EKYC_IRRO_NOT_AVAILABLE,
    ERROR_MESSAGE_EKYC_PERSONAL_IMAGE_NOT_FOUND,
    ERROR_MESSAGE_EKYC_MAX_TRY_EXCEED,
    ERROR_MESSAGE_EKYC_LIVENESS_NOT_DETECTED,
    ERROR_MESSAGE_EKYC_SERVER_CONNECTION_FAILED,
    ERROR_MESSAGE_EKYC_FILE_EXCEEDED,
    ERROR_MESSAGE_EKYC_PREPARING_TIMEOUT,
    ERROR_MESSAGE_EKYC_TEST_VIDEO_TIMEOUT,
    ERROR_MESSAGE_EKYC_TEST_VIDEO_PARSE_PROBLEM,
    ERROR_MESSAGE_EKYC_FACE_NOT_MATCHED,
    ERROR_MESSAGE_WRONG_CAPTCHA,
    ERROR_MESSAGE_CAMERA_BAD_ANGLE,

    // -- socket requests

    SOCKET_REQUEST_TITLE_FOR_SIGN,
    SOCKET_REQUEST_TITLE_FOR_SIGN_DOC,
    SOCKET_REQUEST_TITLE_FOR_CREATE_KEY,
    SOCKET_REQUEST_TITLE_FOR_DELETE_KEY,
    SOCKET_REQUEST_TITLE_FOR_DECRYPT_DATA,
    SOCKET_REQUEST_TITLE_FOR_DISPLAY_MESSAGE,
    ERROR_TITLE_BAD_AUTHENTICATION_DURING_SIGNING,
    CANCEL_TRANSACTION_MESSAGE,

    /**
     * The semicolon ends the constant list, so new constants go above it. A new constant's
     * position shifts ordinal() and values() order for every constant after it.
     */
    msau_error_message_ekyc_camera_bad_angle;





    /**
     * Public and mutable. Each constant is one shared instance, so changing this flag changes it
     * for every user of that constant in the process.
     */
    public boolean enabled;
    /**
     * Default for constants declared without arguments.
     */
    MsauMessage() {
        this.enabled = true;
    }

    MsauMessage(boolean enabled) {
        this.enabled = enabled;
    }
}
