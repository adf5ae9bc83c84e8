/*
 * Forwards an exit cause to the SDK's session status observer when one is registered; otherwise
 * does nothing.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;

public class SessionExitNotifier {
    public static void notifyExit(ExitCause cause) {
        if (MSAU.getInstance().getSessionStatusObserver() != null) {
            MSAU.getInstance().getSessionStatusObserver().onExit(cause);
        }
    }
}
