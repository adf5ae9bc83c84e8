/*
 * Walks the quick sign tile from the home screen. Without a registered SDK user, the tile only
 * shows a toast; after register, it starts the quick sign activity. The upload screen's picker is
 * answered with documents served by PickedDocuments. A wrong PIN leaves the SDK login open, the
 * right PIN signs through the stub, and the download screen's save writes the signed bytes to the
 * document the picker returns.
 */
package ir.elvatro.quick_sign.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.sign2.DownloadDocViewModel
import ir.elvatro.quick_sign.PickedDocuments
import ir.elvatro.quick_sign.QuickSignUser
import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Home's Quick sign tile (only for a registered SDK user): pick a PDF, sign it with the SDK PIN
 * (a wrong PIN is refused) through quick-sign/mssp-sign, see the signed PDF and save it through
 * the picker.
 */
@RunWith(RobolectricTestRunner::class)
class QuickSignTest {
    @Test
    fun aPickedPdfIsSignedWithThePinAndSaved() {
        val stub = ProgramStart.stubs()
        QuickSignUser.newProcess()
        try {
            val app = RuntimeEnvironment.getApplication()
            val docs = PickedDocuments.install()
            val start = ProgramStart.launch()
            val tile = ProgramStart.shown(start.get())!!.requireView().findViewById<View>(R.id.home_quick_sign)
            tile.performClick()
            // With no registered user yet, the tile starts nothing and shows the empty-token
            // toast.
            assertNull(shadowOf(app).nextStartedActivity)
            assertEquals(app.getString(R.string.message_empty_token), ShadowToast.getTextOfLatestToast())
            QuickSignUser.register(stub)
            tile.performClick()
            // Robolectric records started activities without launching them, so the tile's intent
            // is built by hand.
            val quickSign = Robolectric.buildActivity(JalteRexMainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            ProgramStart.idle()

            val upload = ProgramStart.shown(quickSign.get()) as UploadDocFragment
            upload.binding.content.backButton.performClick()
            val picker = shadowOf(app).nextStartedActivity
            // The upload screen's pick button, bound as backButton, asks only for PDFs.
            assertEquals(listOf("application/pdf"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
            val contract = docs.put("contract.pdf", PickedDocuments.PDF)
            shadowOf(quickSign.get()).receiveResult(picker, Activity.RESULT_OK, Intent().setData(contract))
            ProgramStart.idle()
            // The name is shown without its .pdf extension.
            assertEquals("contract", (upload.binding.content.nsatObtenu.value as android.widget.TextView).text)

            // A document that cannot be read drops the one read before, which is then not signed under the new name.
            val lost = docs.put("draft.pdf", PickedDocuments.PDF)
            // Deleting the backing file makes the registered stream supplier fail, so the draft
            // cannot be read.
            java.io.File(app.cacheDir, "picked-draft.pdf").delete()
            fun pick(uri: android.net.Uri) {
                upload.binding.content.backButton.performClick()
                shadowOf(quickSign.get()).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, Intent().setData(uri))
                ProgramStart.idle()
            }
            pick(lost)
            assertEquals("draft", (upload.binding.content.nsatObtenu.value as android.widget.TextView).text)
            // The name still changes to draft, but the view model holds no input document, so the
            // contract read before is gone.
            assertNull(ViewModelProvider(quickSign.get())[DownloadDocViewModel::class.java].inputDoc.value)
            // The contract is picked again so that a document is there to sign.
            pick(contract)

            upload.binding.content.nextButton.performClick()
            ProgramStart.idle()
            // Next opens the SDK's PIN login, built here from its recorded intent.
            val login = QuickSignUser.follow(shadowOf(app).nextStartedActivity)
            QuickSignUser.enterPin(login, "999999")
            // A wrong PIN keeps the login screen open and the user logged out.
            assertFalse(login.get().isFinishing)
            assertFalse(UserManagerImpl.instance.isUserLoggedIn)
            QuickSignUser.enterPin(login, QuickSignUser.PIN)
            ProgramStart.idle()

            val result = ProgramStart.shown(quickSign.get()) as DownLoadDocFragment
            // The signed PDF begins with the picked bytes and carries the stub's MSSP signature
            // with the national code that register stored.
            val signed = String(result.pdfBytes!!)
            assertTrue(signed.startsWith(String(PickedDocuments.PDF)))
            assertTrue(signed.contains("% MSSP signature of ") && signed.contains("CN=${QuickSignUser.NATIONAL_CODE}"))

            result.binding.btnSkip.performClick()
            val save = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.action)
            // The target starts empty, so equal bytes afterwards show that the save wrote the
            // whole signed PDF.
            val target = docs.put("mySignedDocument.pdf", ByteArray(0))
            shadowOf(quickSign.get()).receiveResult(save, Activity.RESULT_OK, Intent().setData(target))
            ProgramStart.idle()
            assertEquals(signed, String(docs.bytes(target)))
        } finally {
            stub.stop()
        }
    }
}
