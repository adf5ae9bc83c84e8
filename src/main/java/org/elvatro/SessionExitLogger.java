/*
 * Session status observer that, on exit, only writes one info log line under the tag
 * startMainSession. The exit cause and the launcher given to the constructor play no part.
 */
package org.elvatro;

import android.util.Log;

import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.MainSessionLauncher;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;

public class SessionExitLogger implements MssSessionStatusObserver {

    public SessionExitLogger(MainSessionLauncher relativeSession) {
    }

    @Override
    public void onExit(ExitCause cause) {
        Log.i("startMainSession", "onExit");
    }

}
