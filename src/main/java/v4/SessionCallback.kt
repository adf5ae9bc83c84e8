package v4

import android.util.Log
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause

/**
 * The observer the shell hands to the SDK sessions it starts from Home and the user menu; [kind]
 * names the session (12 main menu, 13 issue certificate, 14 certificates, 17 profile, 18 settings)
 * for the log. The user is back on the screen that started the session when it exits.
 */
class SessionCallback(private val kind: Int) : MssSessionStatusObserver {
    override fun onExit(cause: ExitCause?) {
        Log.i("SessionCallback", "session $kind exited: $cause")
    }
}
