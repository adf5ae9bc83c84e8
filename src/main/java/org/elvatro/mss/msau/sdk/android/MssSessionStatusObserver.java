/*
 * Callback that receives the ExitCause when a session exits.
 */
package org.elvatro.mss.msau.sdk.android;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;

public interface MssSessionStatusObserver {
    void onExit(ExitCause cause);
}
