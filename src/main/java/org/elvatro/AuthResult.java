/*
 * Maps each authentication outcome to the failure reason reported for it. SUCCESS carries null,
 * and TIMEOUT and POSTPONE share one reason, so the reason alone cannot tell those two apart.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.extra.UserAuthenticationFailedReason;

public enum AuthResult {
    SUCCESS(null),
    CANCEL(UserAuthenticationFailedReason.USER_CANCELED),
    UNAUTHORIZED(UserAuthenticationFailedReason.USER_UNAUTHORIZED),
    PIN_LOCKED(UserAuthenticationFailedReason.USER_PIN_LOCKED),
    PIN_EMPTY(UserAuthenticationFailedReason.USER_PIN_EMPTY),
    TIMEOUT(UserAuthenticationFailedReason.USER_NOT_RESPOND),
    POSTPONE(UserAuthenticationFailedReason.USER_NOT_RESPOND);

    /**
     * Null only for SUCCESS.
     */
    public final UserAuthenticationFailedReason reason;

    AuthResult(UserAuthenticationFailedReason reason) {
        this.reason = reason;
    }
}
