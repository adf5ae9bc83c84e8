package ir.elvatro.quick_sign

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.provider.Settings
import android.view.View
import android.widget.EditText
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServers

/** Test helper: a user registered through the SDK against the AuthStub, then logged out (as after a restart). */
object QuickSignUser {
    const val PIN = "135790"
    const val NATIONAL_CODE = "0012345678"

    /**
     * The SDK's singletons outlive a test in Robolectric's shared sandbox, while the app's files are
     * wiped: drops them so this test's start builds them again, as a new process would.
     */
    fun newProcess() {
        ir.nortetec.elvatro.ProgramStart.freshSdk()
    }

    /** Call after ProgramStart.launch() (the SDK is set up). The phone's signing certificate and ANDROID_ID are the device's. */
    fun register(stub: StubServers) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val users = UserManagerImpl.instance
        users.sendOtpRequest("09121234567", object : UserManagerImpl.OtpRequestListener {
            override fun otpRequestSentSuccessfully(validityMinutes: Int) {}
            override fun otpRequestFailed(e: MSAUSDKException) = throw e
        })
        ProgramStart.idle()
        users.registerByOtp("09121234567", stub.auth().lastOtp("989121234567"), PIN.toCharArray(), object : UserManagerImpl.RegistrationListener {
            override fun registrationDone(userPreference: IUserPreference) {}
            override fun registrationFailed(e: MSAUSDKException) = throw e
        })
        ProgramStart.idle()
        // What an issued certificate leaves in the user's preference (the certificate issuance is another job).
        users.preference.nationalId = NATIONAL_CODE
        users.savePreference()
        MSAU.getInstance().logout(app)
        ProgramStart.idle()
    }

    /** The SDK login screen the app started: types [pin] and confirms. */
    fun enterPin(login: ActivityController<out Activity>, pin: String) {
        login.get().findViewById<EditText>(org.elvatro.mss.msau.sdk.android.R.id.pin_code_et).setText(pin)
        login.get().findViewById<View>(org.elvatro.mss.msau.sdk.android.R.id.confirm).performClick()
        ProgramStart.idle()
    }

    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
}
