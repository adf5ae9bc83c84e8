/*
 * Lists the error categories the SDK reports, each tied to the MsauMessage key whose text an
 * MSAUSDKException of that type carries. MSAUSDKException reads the key through getStringKey and
 * hands it, with any extra arguments, to the message provider. The custom-message constructor
 * keeps the type but skips the key. No two constants share a key, so each type resolves to its own
 * text.
 */
package org.elvatro.mss.msau.sdk.core.util.exception;

import org.elvatro.mss.msau.sdk.context.MsauMessage;

public enum MSAUExceptionType {

    /**
     * A constant's name and its key need not match, as PINCODE_LOCKED with the pincode_blocked key
     * and TOKEN_AUTHENTICATION_FAILED with the bad_credential key show; find a text by its key,
     * not by the constant name.
     */
    CONFIGURATION_NOT_AVAILABLE(MsauMessage.msau_error_message_configuration_file_not_found),
    BAD_CONFIGURATION(MsauMessage.msau_error_message_bad_configuration),
    DEPRECATED_SDK_VERSION(MsauMessage.msau_error_message_deprecated_sdk_version),

    CONNECTION_FAILED(MsauMessage.msau_error_message_connection_failed),
    CONNECTION_TIMEOUT(MsauMessage.msau_error_message_connection_timeout),
    CONNECTION_UNAUTHORIZED(MsauMessage.msau_error_message_connection_unauthorized),
    CONNECTION_FORBIDDEN(MsauMessage.msau_error_message_connection_forbidden),
    CONNECTION_BAD_REQUEST(MsauMessage.msau_error_message_connection_bad_request),

    /**
     * These four pincode constants use keys distinct from PINCODE_INCORRECT and PINCODE_EMPTY
     * further down, so each of these types yields its own text.
     */
    PINCODE_NOT_VALID(MsauMessage.msau_error_message_invalid_pincode),
    PINCODE_LEN_NOT_VALID(MsauMessage.msau_error_message_invalid_pincode_len),
    PINCODE_ALPHANUMERIC_NOT_VALID(MsauMessage.msau_error_message_invalid_pincode_alpha_numeric),
    PINCODE_SYMBOL_NOT_VALID(MsauMessage.msau_error_message_invalid_pincode_symbol),

    PHONE_NUM_NOT_VALID(MsauMessage.msau_error_message_invalid_msisdn),
    NATIONAL_ID_NOT_VALID(MsauMessage.msau_error_message_invalid_national_id),

    BIRTH_DATE_NOT_VALID(MsauMessage.msau_error_message_invalid_birth_date),
    NATIONAL_CARD_SERIAL_NOT_VALID(MsauMessage.msau_error_message_invalid_national_card_serial),
    LATIN_FIRST_NAME_NOT_VALID(MsauMessage.msau_error_message_invalid_latin_first_name),
    LATIN_LAST_NAME_NOT_VALID(MsauMessage.msau_error_message_invalid_latin_last_name),
    EMAIL_NOT_VALID(MsauMessage.msau_error_message_invalid_email),

    PINCODE_INCORRECT(MsauMessage.msau_error_message_incorrect_pincode),
    PINCODE_EMPTY(MsauMessage.msau_error_message_sign_request_empty_pincode),
    BAD_OTP(MsauMessage.msau_error_message_bad_otp),
    BAD_INPUT(MsauMessage.msau_error_message_bad_input),
    WRONG_PHONE_NUM_SIGN(MsauMessage.msau_error_message_wrong_phonenum_sign),
    PINCODE_LOCKED(MsauMessage.msau_error_message_pincode_blocked),
    USER_CANCEL_AUTHENTICATION(MsauMessage.msau_error_message_user_cancel_authentication),

    TOKEN_AUTHENTICATION_FAILED(MsauMessage.msau_error_message_bad_credential),
    USER_NOT_FOUND(MsauMessage.msau_error_message_user_not_found),

    USER_NOT_REGISTERED(MsauMessage.msau_error_message_user_not_registered),
    USER_NOT_AUTHENTICATED(MsauMessage.msau_error_message_user_not_authenticated),
    ISSUE_CERT_CLASS_NOT_VALID(MsauMessage.msau_error_message_invalid_issue_cert_level),
    USER_REGISTERED_PREVIOUSLY(MsauMessage.msau_error_message_user_register_previously),

    DEVICE_UUID_NOT_VALID(MsauMessage.msau_error_message_invalid_device_uuid),
    GENRAL_ERROR(MsauMessage.msau_error_message_general),
    SERVER_INTERNAL_ERROR(MsauMessage.msau_error_message_server_general_error),
    RA_PAYMENT_REQUIRED_ERROR(MsauMessage.msau_error_message_ra_payment_required),
    RA_PAYMENT_PROVIDER_CONNECTION_ERROR(MsauMessage.msau_error_message_ra_payment_provider_problem),
    RA_PAYMENT_DUPLICATE_ERROR(MsauMessage.msau_error_message_ra_payment_duplicate),
    RA_PAYMENT_NOT_ENOUGH(MsauMessage.msau_error_message_ra_payment_not_enough),
    RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE(MsauMessage.msau_error_message_ra_payment_invalid_tracking_code),
    RA_PAYMENT_BUY_ERROR(MsauMessage.msau_error_message_ra_payment_buy_failed),
    RA_PAYMENT_INVALID_TICKET_CODE(MsauMessage.msau_error_message_ra_payment_invalid_ticket_code),

    RA_INVALID_EKYC_TRACKING_CODE_ERROR(MsauMessage.msau_error_message_ra_invalid_ekyc),
    RA_NO_ACTIVE_EKYC_FOUND(MsauMessage.msau_error_message_no_ekyc_found),
    RA_EKYC_EXPIRED(MsauMessage.msau_error_message_expired_ekyc),
    RA_INVALID_EKYC_PROVIDER_CONNECTION_PROBLEM(MsauMessage.msau_error_message_ra_ekyc_provider_connection_error),

    REQUEST_PARAMETER_ERROR(MsauMessage.msau_error_message_request_parameter_error),
    USER_PHONE_NUM_POSSESSION_ERRROR(MsauMessage.msau_error_message_phone_num_possession_error),
    USER_WAS_DEAD_ERROR(MsauMessage.msau_error_message_user_dead_error),

    PROFILE_NOT_FOUND(MsauMessage.msau_error_message_profile_not_found),
    /**
     * PROFILE_NOT_FOUND and PROFILE_NOT_FOUND_CAN_BE_RESOLVED are separate types with separate
     * keys, so callers can tell them apart through getExceptionType.
     */
    PROFILE_NOT_FOUND_CAN_BE_RESOLVED(MsauMessage.msau_error_message_profile_not_found_can_be_resolved),
    PROFILE_PROVIDER_SERVICE_NOT_AVAILABLE(MsauMessage.msau_error_message_profile_provider_connection_failed),
    CA_SERVICE_PROVIDER_PROBLEM(MsauMessage.msau_error_message_ca_service_provider_problem),

    /**
     * IssueCertPoller builds ISSUE_CERT_FAILED with one argument and ISSUE_CERT_TIMEOUT with none.
     * That argument is the status text of the step after the last one reached, or an empty string,
     * and it goes to the message provider together with the key.
     */
    ISSUE_CERT_FAILED(MsauMessage.msau_error_message_issue_cert_failed),
    ISSUE_CERT_TIMEOUT(MsauMessage.msau_error_message_issue_cert_timeout),

    /**
     * The semicolon after this constant ends the list, so new constants go before it; a constant's
     * position sets its ordinal and shifts the ordinal of every constant declared after it.
     */
    TRANSACTION_NOT_FOUND(MsauMessage.msau_error_message_no_transaction);
    private final MsauMessage stringKey;

    MSAUExceptionType(MsauMessage stringKey) {
        this.stringKey = stringKey;
    }

    public MsauMessage getStringKey() {
        return stringKey;
    }
}
