/*
 * Reacts to SDK session status on the start screen. A completed session navigates to the login
 * destination, while any other exit cause, including null, finishes the task's activities.
 * onSessionStarted has no override modifier, so it is a plain method that delegates to the
 * fragment.
 */
package start

import android.os.Bundle
import android.util.Log

import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.ui.start.StartFragment

import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause

class StartSessionObserver(private val fragment: StartFragment) : MssSessionStatusObserver {

    fun onSessionStarted(sessionParams: Bundle?) {
        fragment.handleSessionStarted()
    }

    @Override
    override fun onExit(cause: ExitCause?) {

        when (cause) {
            ExitCause.SESSION_COMPLETED -> {
                fragment.navController.navigate(R.id.loginFragment, null, null)
                Log.i("StartFragment", "Login_SESSION_COMPLETED")
            }

            else -> {
                // finishAffinity closes this activity and the ones below it with the same
                // affinity, so back navigation cannot return to the start screen.
                fragment.requireActivity().finishAffinity()
            }
        }
    }
}
