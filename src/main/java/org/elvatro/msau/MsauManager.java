package org.elvatro.msau;

import android.app.Activity;

/**
 * Host-facing API for logging in, observing signing operations and reading the authenticated
 * user's identifiers.
 */
public interface MsauManager {

    /**
     * Starts login session to authenticate user.
     *
     * @param activity         Running activity
     * @param sessionObserver Session status observer
     */
    void startLoginSession(Activity activity, LoginSessionObserver sessionObserver);

    /**
     * Sets operation observer
     *
     * @param operationObserver Operation status delegate.
     */
    void setSigningOperationObserver(OperationObserver operationObserver);

    /**
     * Returns user's UUID
     *
     * @return User's UUID.
     */
    String getUserUUID();

    /**
     * Returns user's phone number
     *
     * @return User's phone number.
     */
    String getUserPhoneNumber();

    /**
     * Returns user's NationalCode
     *
     * @return National code of user.
     */
    String getUserNationalCode();
}
