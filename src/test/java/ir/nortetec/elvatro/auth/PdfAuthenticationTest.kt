/*
 * Opens a shared PDF in the quick sign activity through a VIEW intent and checks that the upload
 * screen shows its name only after the user logs in. The authenticate helper carries each
 * authentication request by hand. It builds PdfAuthenticationActivity from the recorded intent,
 * lets the test act on the SDK login that activity starts, and hands the activity's result code
 * and intent back to the caller.
 */
package ir.nortetec.elvatro.auth

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import ir.elvatro.quick_sign.PickedDocuments
import ir.elvatro.quick_sign.QuickSignUser
import ir.elvatro.quick_sign.ui.UploadDocFragment
import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Another app opens a PDF with the app: JalteRexMainActivity asks PdfAuthenticationActivity
 * (action AUTHENTICATE_PDF) to log the user in and gets its result back; a closed login is
 * refused with a toast, a PIN login puts the PDF on the upload screen.
 */
@RunWith(RobolectricTestRunner::class)
class PdfAuthenticationTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Follows the authentication request to PdfAuthenticationActivity and its SDK login screen. */
    private fun authenticate(caller: ActivityController<JalteRexMainActivity>, login: (ActivityController<Activity>) -> Unit) {
        // The caller's request is recorded, not launched, so it is read from the application's
        // started activities.
        val ask = shadowOf(app).nextStartedActivity
        assertEquals("ir.nortetec.elvatro.AUTHENTICATE_PDF", ask.action)
        val auth = Robolectric.buildActivity(PdfAuthenticationActivity::class.java, Intent(ask)).setup()
        ProgramStart.idle()
        login(QuickSignUser.follow(shadowOf(app).nextStartedActivity))
        ProgramStart.idle()
        // The same request intent is passed so that receiveResult can find the caller's pending
        // request for it.
        shadowOf(caller.get()).receiveResult(ask, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)
        ProgramStart.idle()
    }

    @Test
    fun aSharedPdfOpensAfterLogin() {
        val stub = ProgramStart.stubs()
        QuickSignUser.newProcess()
        try {
            val docs = PickedDocuments.install()
            ProgramStart.launch()
            QuickSignUser.register(stub)
            // Clears the activities recorded by launch and register, so the next one read is the
            // authentication request.
            shadowOf(app).clearNextStartedActivities()
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(docs.put("lease.pdf", PickedDocuments.PDF), "application/pdf")
            // Intent(view) takes a copy, so the same view intent can be delivered again later.
            val quickSign = Robolectric.buildActivity(JalteRexMainActivity::class.java, Intent(view)).setup()
            ProgramStart.idle()
            val upload = ProgramStart.shown(quickSign.get()) as UploadDocFragment
            val name = upload.binding.content.nsatObtenu.value as TextView

            authenticate(quickSign) { login -> (login.get() as LoginActivity).viewBinding.exitCard.performClick() }
            assertEquals("Authentication cancelled", ShadowToast.getTextOfLatestToast())
            // A cancelled login leaves the name empty even though the PDF was delivered.
            assertEquals("", name.text.toString())

            // Delivering the view intent again to the running activity asks for authentication
            // once more.
            quickSign.newIntent(Intent(view))
            ProgramStart.idle()
            authenticate(quickSign) { login -> QuickSignUser.enterPin(login, QuickSignUser.PIN) }
            assertEquals("lease", name.text.toString())
        } finally {
            stub.stop()
        }
    }
}
