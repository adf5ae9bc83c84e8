package org.elvatro.mss.msau.sdk.android

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.media.CamcorderProfile
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.StartActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoSecondStepActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.IssueCertProcessingActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthActivity
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers
import java.io.File

/** Test helper: the program started against the stubs with a registered, logged-in SDK user; the device's camera. */
object CertUser {
    val app get() = RuntimeEnvironment.getApplication()
    const val PIN = "135792"

    /** The stub servers; waits while another test process holds the port. */
    fun stubs(): StubServers {
        while (true) {
            try { return ProgramStart.stubs() } catch (e: java.net.BindException) { Thread.sleep(2000) }
        }
    }

    /** Starts the program to Home, then registers and logs in through the SDK's own API (OTP from the AuthStub). */
    fun start(stubs: StubServers, phone: String = "09121234567"): ActivityController<StartActivity> {
        // The SDK's singletons of an earlier test in this JVM, its gateway link among them.
        ProgramStart.freshSdk()
        val start = ProgramStart.launch()
        // The device: a signed package, an ANDROID_ID, a front camera and a camera app.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102030405"))
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        for (q in intArrayOf(CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_720P))
            ShadowCamcorderProfile.addProfile(1, q, ShadowCamcorderProfile.createProfile(10, q, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1))
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "device.camera"; name = "device.camera.Record" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera)
        val users = UserManagerImpl.getUserManager()
        users.sendOtpRequest(phone, object : UserManagerImpl.OtpRequestListener {
            override fun otpRequestSentSuccessfully(validityMinutes: Int) {}
            override fun otpRequestFailed(e: MSAUSDKException) = throw e
        })
        ProgramStart.idle()
        val otp = stubs.auth().lastOtp(UserManagerImpl.instance.normalizePhoneNum(phone))
        users.registerByOtp(phone, otp, PIN.toCharArray(), object : UserManagerImpl.RegistrationListener {
            override fun registrationDone(userPreference: IUserPreference?) {}
            override fun registrationFailed(e: MSAUSDKException) = throw e
        })
        ProgramStart.idle(60)
        check(users.isUserLoggedIn) { "not logged in" }
        while (shadowOf(app).nextStartedActivity != null) { }
        return start
    }

    /** Home's Certificates tile (no certificate yet) -> method (remote) -> the payment screen. */
    fun toPayment(start: ActivityController<StartActivity>): PaymentActivity {
        ProgramStart.shown(start.get())!!.requireView().findViewById<View>(ir.nortetec.elvatro.R.id.home_certificates).performClick()
        open(IssueCertMethodActivity::class.java).binding.remoteButton.performClick()
        return open(PaymentActivity::class.java)
    }

    /** Buys on the payment screen; the test marks the payment paid (as the bank would), and the resumed screen goes on to the identity step. */
    fun pay(stubs: StubServers, payment: PaymentActivity): IssueCertInfoFirstStepActivity {
        payment.binding.buyButton.performClick()
        ProgramStart.idle()
        stubs.ra().completePayment(shadowOf(app).nextStartedActivity.dataString!!.substringAfterLast('/'))
        Robolectric.buildActivity(PaymentActivity::class.java, payment.intent).setup()
        ProgramStart.idle()
        return open(IssueCertInfoFirstStepActivity::class.java)
    }

    /** Builds the next started activity of this class (others started before it are passed over). */
    fun <T : Activity> open(cls: Class<T>): T {
        var next = shadowOf(app).nextStartedActivity
        while (next != null && next.component?.className != cls.name) next = shadowOf(app).nextStartedActivity
        checkNotNull(next) { "${cls.simpleName} not started" }
        return Robolectric.buildActivity(cls, next).setup().get().also { ProgramStart.idle() }
    }

    /** Fills the identity step, picks the birth date in the date picker and continues: captcha, then the video screen. */
    fun submitIdentity(first: IssueCertInfoFirstStepActivity) {
        first.binding.phoneInput.setText("0012345679")
        first.binding.codeInput.setText("1A23456789")
        first.binding.nameInput.performClick()
        ProgramStart.idle()
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.msau_button_ok))
        first.binding.submitButton.performClick()
        ProgramStart.idle(60)
    }

    /** Records a clip on the video screen the identity step asked for (the camera app answers) and returns it there. */
    fun recordVideo(first: IssueCertInfoFirstStepActivity) {
        val request = shadowOf(first).nextStartedActivityForResult
        val video = Robolectric.buildActivity(VideoAuthActivity::class.java, request.intent).setup().get()
        ProgramStart.idle()
        ShadowDialog.getLatestDialog()?.dismiss()
        video.binding.recordButton.performClick()
        val capture = shadowOf(video).nextStartedActivityForResult
        val clip = File(app.cacheDir, "camera.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        shadowOf(video).receiveResult(capture.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        video.binding.confirmButton.performClick()
        shadowOf(first).receiveResult(request.intent, shadowOf(video).resultCode, shadowOf(video).resultIntent)
        ProgramStart.idle(60)
    }

    /** The identity step through to the processing screen: identity, video, Latin names, a drawn signature. */
    fun toProcessing(first: IssueCertInfoFirstStepActivity): IssueCertProcessingActivity {
        submitIdentity(first)
        recordVideo(first)
        val second = open(IssueCertInfoSecondStepActivity::class.java)
        second.views.codeInput.setText("Sara")
        second.views.passwordInput.setText("Tehrani")
        second.views.submitButton.performClick()
        val sigRequest = shadowOf(second).nextStartedActivityForResult
        val signature = Robolectric.buildActivity(HumanSignatureActivity::class.java, sigRequest.intent).setup().get()
        val pad = signature.binding.signaturePadContainer.getChildAt(0)
        for ((action, x) in listOf(0 to 10f, 2 to 60f, 1 to 60f)) pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 40f, 0))
        signature.binding.confirmButton.performClick()
        shadowOf(second).receiveResult(sigRequest.intent, shadowOf(signature).resultCode, null)
        return Robolectric.buildActivity(IssueCertProcessingActivity::class.java,
            shadowOf(second).nextStartedActivityForResult.intent).setup().get()
    }

    fun click(v: View, text: String): Boolean {
        if (v is TextView && v.text.toString() == text) return v.performClick()
        if (v is ViewGroup) for (i in 0 until v.childCount) if (click(v.getChildAt(i), text)) return true
        return false
    }
}
