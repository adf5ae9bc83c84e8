/*
 * Builds a table from each ExitCause ordinal to case numbers 1 to 5, for switch statements over
 * that enum.
 */
package app.home;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;

// Maps ExitCause constants to switch case numbers.
public abstract class ExitCauseMapping {
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$android$ui$activity$v3$util$ExitCause;

    static {
        // Sized from the enum as loaded at run time, so any ordinal indexes it; a slot left unset
        // stays 0, which matches no case.
        int[] is = new int[ExitCause.values().length];
        // Each catch lets a constant that is missing at run time leave its slot 0 instead of
        // failing class initialization.
        try {
            is[ExitCause.LOGIN_TIMEOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[ExitCause.USER_SELECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[ExitCause.ERROR_OCCURRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[ExitCause.SESSION_COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[ExitCause.VERSION_INCOMPATIBLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$org$elvatro$mss$msau$sdk$android$ui$activity$v3$util$ExitCause = is;
    }
}
