/*
 * Lists the four account states: logged out, logged in, account deleted and registration
 * cancelled.
 */
package org.elvatro.mss.msau.sdk.android;

public enum AccountState {
    LOGGED_OUT, LOGGED_IN, ACCOUNT_DELETED, REGISTRATION_CANCELLED;
}
