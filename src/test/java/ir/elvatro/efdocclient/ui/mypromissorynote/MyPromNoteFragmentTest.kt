/*
 * Exercises the notes list with one issued note and one paid open request. Tapping the open
 * request opens a dialog whose button resumes at signing, and a long press cancels it. The
 * finalized tab offers the issued note's signed PDF for saving through the system file picker.
 * notes() navigates again on each call, so the list is rebuilt from the server each time.
 */
package ir.elvatro.efdocclient.ui.mypromissorynote

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.SdkUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyPromNoteFragmentTest {
    private val user = SdkUser()

    @After
    fun stop() = user.stop()

    @Test
    fun openRequestsContinueByStateOrAreCancelledAndAnIssuedNotesPdfIsSaved() {
        user.start()
        val stub = user.stubs
        EfdocStart.issuedNote(user)
        // The paid request's id is kept to check that it becomes CANCELLED.
        val open = EfdocStart.paidRequest(user)
        val activity = EfdocStart.open()
        fun notes(): MyPromNoteFragment {
            EfdocStart.host(activity).navController.navigate(R.id.action_myPromFragment_to_ceFragment)
            ProgramStart.idle()
            return EfdocStart.shown(activity) as MyPromNoteFragment
        }
        // Row 0 must exist, because the !! fails the test on an empty list.
        fun row(f: MyPromNoteFragment) = f.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView

        // in progress: a paid request opens the dialog, whose main button goes on to signing
        row(notes()).performClick()
        ProgramStart.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("my_promissory_dialog") as MyPromDialog
        // For this paid request, the dialog's status text must show the paid label.
        assertEquals("پرداخت شده", dialog.binding.statusText.text.toString())
        dialog.binding.button.performClick()
        ProgramStart.idle()
        assertTrue(EfdocStart.shown(activity) is SignFragment)

        // a long press cancels it, and the list is read again
        val list = notes()
        row(list).performLongClick()
        // The cancel button in the latest dialog cancels the request on the server.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelRequestButton).performClick()
        ProgramStart.idle()
        assertEquals("CANCELLED", stub.promissory().state(open))
        // After cancelling, the in-progress list is read again and comes back with no items.
        assertEquals(0, list.adapter.items.size)

        // finalized: the note's multi-signed PDF is shown and saved through the file picker
        list.binding.emptyState.tvFinalizedRequests.performClick()
        ProgramStart.idle()
        row(list).performClick()
        ProgramStart.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.actionButton).performClick()
        // Saving starts ACTION_CREATE_DOCUMENT for a result. The test answers with a file URI, and
        // the client writes the PDF there.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.intent.action)
        val saved = File.createTempFile("saved", ".pdf")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        ProgramStart.idle()
        // The saved file must start with the PDF header and carry the issuer's signature line.
        assertTrue(saved.readText().let { it.startsWith("%PDF") && it.contains("Signed by 0012345678") })
    }
}
