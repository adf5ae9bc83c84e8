package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register;

/**
 * The kind of session MSAU was started for. The issuance screens switch on ordinal(): 0 (entered
 * from the SDK menu) shows the back button, 1 and 5 (entered from the host) show the exit card.
 */
public enum SessionType {
    MAIN_MENU, ISSUE_CERT, CERTS, LOGIN, PROFILE, EKYC, SETTINGS, DELETE_ACCOUNT
}
