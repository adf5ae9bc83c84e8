package org.elvatro.mss.msau.sdk.extra;

/**
 * Why a user authentication did not succeed.
 */
public enum UserAuthenticationFailedReason {
    USER_CANCELED,
    USER_UNAUTHORIZED,
    USER_PIN_LOCKED,
    USER_PIN_EMPTY,
    USER_NOT_RESPOND,
}
