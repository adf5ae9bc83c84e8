package org.elvatro.mss.msau.sdk.network.dto.common;

/**
 * Numeric error codes shared by the socket protocol and the REST servers (RA, KArch).
 */
public enum ErrorCode {

    /**
     * The servers' numeric values are not known, except DISPATCHER_JWT_EXPIRED = 4001 (the
     * websocket log text). The other values are plain choices: general and socket codes from 0,
     * RA and payment codes from 1000. They must match whatever the servers send.
     */
    OK(0),
    INTERNAL_ERROR(1),
    BAD_INPUT(2),
    BAD_PARAM(3),
    BAD_CERT(4),
    BAD_DCS(5),
    BAD_MSISDN(6),
    MISSING_PARAM(7),
    NO_ENTITY(8),
    LOCKED(9),
    TIMEOUT(10),
    USER_DECLINE(11),
    USER_UNAUTHORIZED(12),
    USER_RECEIVED_REQUEST_BUT_POSTPONED_RESPONSE(13),
    KEY_ALG_NOT_SUPPORT(14),
    SIGNATURE_PROBLEM(15),
    CRYPT_PROBLEM(16),
    NO_CONNECTION(17),
    DISPATCHER_JWT_EXPIRED(4001),

    RA_ISSUE_IN_PROGRESS(1000),
    RA_UNKNOWN_ERROR(1001),
    RA_INTERNAL_ERROR(1002),
    RA_MISSING_PARAM(1003),
    RA_WRONG_PARAM(1004),
    RA_MAX_EXCEED_PARAM(1005),
    RA_PHONE_POSSESSION_INVALID(1006),
    RA_USER_WAS_DEAD(1007),
    RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR(1008),
    RA_PHONE_POSSESSION_PROFILE_PROVIDER_CONNECTION_ERROR(1009),
    RA_USER_PROFILE_NOT_FOUND(1010),
    RA_PHONE_POSSESSION_PROFILE_NOT_FOUND(1011),
    RA_CA_AUTHENTICATION_FAILED(1012),
    RA_CA_CONNECTION_PROBLEM(1013),
    RA_PAYMENT_REQUIRED(1014),
    RA_PAYMENT_PROVIDER_CONNECTION_ERROR(1015),
    RA_PAYMENT_PROVIDER_REQUEST_FAILED(1016),
    RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE(1017),
    PAYMENT_VALUE_NOT_ENOUGH(1018),
    PAYMENT_TICKET_NOT_FOUND(1019),
    RA_EKYC_PROVIDER_CONNECTION_ERROR(1020),
    RA_INVALID_EKYC_TRACKING_CODE(1021),
    RA_NO_ACTIVE_EKYC_FOUND(1022),
    RA_EKYC_EXPIRED(1023);

    private final int codeValue;

    ErrorCode(int codeValue) {
        this.codeValue = codeValue;
    }

    public int getCodeValue() {
        return codeValue;
    }

    /**
     * Returns null when no constant has this value.
     */
    public static ErrorCode findByCodeValue(int codeValue) {
        for (ErrorCode code : values()) {
            if (code.codeValue == codeValue) {
                return code;
            }
        }
        return null;
    }
}
