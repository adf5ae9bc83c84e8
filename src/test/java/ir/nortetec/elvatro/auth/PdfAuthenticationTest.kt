package ir.nortetec.elvatro.auth

import android.app.Activity
import android.content.Intent
import ir.elvatro.quick_sign.PickedDocuments
import ir.elvatro.quick_sign.QuickSignUser
import ir.elvatro.quick_sign.ui.UploadDocFragment
import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity
import ir.nortetec.elvatro.ProgramStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Another app opens a PDF with the app: the user logs in (PdfAuthenticationActivity), then the PDF is on the upload screen. */
@RunWith(RobolectricTestRunner::class)
class PdfAuthenticationTest {
    @Test
    fun aSharedPdfOpensAfterLogin() {
        ShadowLog.stream = System.out
        val stub = ProgramStart.stubs()
        try {
            val app = RuntimeEnvironment.getApplication()
            val docs = PickedDocuments.install()
            ProgramStart.launch()
            QuickSignUser.register(stub)
            shadowOf(app).clearNextStartedActivities()
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(docs.put("lease.pdf", PickedDocuments.PDF), "application/pdf")
            val qs = Robolectric.buildActivity(JalteRexMainActivity::class.java, view).setup()
            ProgramStart.idle()
            val ask = shadowOf(app).nextStartedActivity
            println("X: ask $ask")
            val auth = Robolectric.buildActivity(PdfAuthenticationActivity::class.java, Intent(ask)).setup()
            ProgramStart.idle()
            val loginIntent = shadowOf(app).nextStartedActivity
            println("X: login $loginIntent")
            val login = QuickSignUser.follow(loginIntent)
            QuickSignUser.enterPin(login, QuickSignUser.PIN)
            ProgramStart.idle()
            println("X: auth finishing=${auth.get().isFinishing} result=${shadowOf(auth.get()).resultCode}")
            shadowOf(qs.get()).receiveResult(ask, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)
            ProgramStart.idle()
            val f = ProgramStart.shown(qs.get()) as UploadDocFragment
            println("X: name=" + f.binding.content.nsatObtenu.value + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally { stub.stop() }
    }
}
