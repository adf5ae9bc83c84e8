package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

/** Why an SDK session ended, as reported to the host's MssSessionStatusObserver. */
public enum ExitCause {
    LOGIN_TIMEOUT, USER_SELECTED, ERROR_OCCURRED, SESSION_COMPLETED, VERSION_INCOMPATIBLE
}
