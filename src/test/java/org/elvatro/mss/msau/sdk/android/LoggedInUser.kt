package org.elvatro.mss.msau.sdk.android

import android.content.Intent
import android.content.pm.Signature
import android.provider.Settings
import androidx.fragment.app.Fragment
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException
import org.elvatro.mss.msau.sdk.model.domain.IMSAUUserManager
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import java.net.BindException

/** Test helper: the program started against the stubs with a user registered and logged in through the SDK's own API. */
object LoggedInUser {
    const val PHONE = "09121234567"
    const val MSISDN = "989121234567"
    const val PIN = "1357"

    /** ProgramStart.stubs(), waiting while another test run holds the port. */
    fun stubs(): StubServers {
        repeat(600) {
            try {
                return ProgramStart.stubs()
            } catch (e: BindException) {
                Thread.sleep(500)
            }
        }
        return ProgramStart.stubs()
    }

    /** Starts the program, registers [PHONE] with the OTP the AuthStub "sent" and [PIN] (the SDK then logs in), starts again: Home. */
    fun home(stubs: StubServers): Fragment {
        val users = newDevice()
        var failure: MSAUSDKException? = null
        users.sendOtpRequest(PHONE, object : UserManagerImpl.OtpRequestListener {
            override fun otpRequestSentSuccessfully(validityMinutes: Int) {}
            override fun otpRequestFailed(e: MSAUSDKException) { failure = e }
        })
        ProgramStart.idle()
        users.registerByOtp(PHONE, stubs.auth().lastOtp(MSISDN), PIN.toCharArray(), object : UserManagerImpl.RegistrationListener {
            override fun registrationDone(userPreference: IUserPreference) {}
            override fun registrationFailed(e: MSAUSDKException) { failure = e }
        })
        ProgramStart.idle(60)
        failure?.let { throw AssertionError("registration failed", it) }
        // Started again, the logged-in user passes the SDK login at once and reaches Home.
        return relaunch()
    }

    /** Home of a device where no one has registered. */
    fun homeWithoutUser(): Fragment {
        newDevice()
        return relaunch()
    }

    /** The device (the app's signing certificate and ANDROID_ID, which registration reads); the program started; no SDK user. */
    private fun newDevice(): IMSAUUserManager {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature(ByteArray(64) { it.toByte() }))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c0e7d41b368")
        ProgramStart.launch() // sets the SDK up
        val users = UserManagerImpl.getUserManager()
        if (users.isUserRegistered) { // left by an earlier test in this JVM; Room wants the wipe off the main thread
            Thread { users.deleteAccount() }.apply { start() }.join()
        }
        return users
    }

    private fun relaunch(): Fragment {
        val start = ProgramStart.launch()
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        return ProgramStart.shown(start.get())!!
    }

    /** The activity the program started last. */
    fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
