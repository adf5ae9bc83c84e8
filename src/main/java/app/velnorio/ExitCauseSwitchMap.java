/*
 * Maps ExitCause ordinals to switch case labels. SESSION_COMPLETED gets 1 and every other constant
 * stays 0. Catching NoSuchFieldError keeps class setup working if that constant is absent at run
 * time.
 */
package app.velnorio;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;

public abstract class ExitCauseSwitchMap {
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$android$ui$activity$v3$util$ExitCause;

    static {
        int[] iArr = new int[ExitCause.values().length];
        try {
            iArr[ExitCause.SESSION_COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$org$elvatro$mss$msau$sdk$android$ui$activity$v3$util$ExitCause = iArr;
    }
}
