package ir.nortetec.elvatro

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.elvatro.RemoteConfigHolder
import org.elvatro.SocketManager
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.ResourceIds
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SignatureDialogActivity
import org.elvatro.mss.msau.sdk.context.SdkContext
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServers
import java.net.URI

/** Test helper: starts the program as a user does (App, StartActivity, the splash) against the stub servers. */
object ProgramStart {
    /** The stub servers on the port the app's settings name. */
    fun stubs(): StubServers {
        val app = RuntimeEnvironment.getApplication()
        return StubServers.start(URI(app.getString(R.string.api_base_url)).port)
    }

    /** Runs the main looper while background work (SDK set-up, server calls) finishes and posts back. */
    fun idle(rounds: Int = 30) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Forgets the SDK's process-wide state (gateway link, set-up, remote configuration, user), as a new process would. */
    fun freshSdk() {
        SocketManager.INSTANCE.apply { disconnect(); networkState = null; sessionId = null; pendingRequests.clear() }
        MSAU::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SdkContext.instance = null
        RemoteConfigHolder.instance = null
        UserManagerImpl.instance = null
    }

    /** Runs the main looper, its clock moving on (the SDK posts its dialogs with a delay), until the condition holds;
     *  a loaded machine may need up to 45 s (RSA key generation, the link's 3 s rounds). */
    fun until(condition: () -> Boolean) {
        for (i in 0 until 900) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Answers the PIN dialog a gateway request opened: types the PIN (if any) and presses OK. */
    fun approve(pin: String?): SignatureDialogActivity {
        val app = RuntimeEnvironment.getApplication()
        var intent: android.content.Intent? = null
        until { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == SignatureDialogActivity::class.java.name }
        val dialog = Robolectric.buildActivity(SignatureDialogActivity::class.java, intent).setup().get()
        if (pin != null) dialog.findViewById<android.widget.EditText>(ResourceIds.id.pincodeEditText).setText(pin)
        dialog.findViewById<android.view.View>(ResourceIds.id.positive_button).performClick()
        return dialog
    }

    fun launch(): ActivityController<StartActivity> {
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        idle()
        return controller
    }

    /** The destination StartActivity's navigation host shows. */
    fun shown(activity: FragmentActivity): Fragment? =
        (activity.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment
}
