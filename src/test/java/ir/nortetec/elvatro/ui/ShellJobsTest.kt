/*
 * Drives the app shell through Robolectric from a fresh launch, with the SDK reset and stub
 * servers started before each test and stopped after it. Tests change the stub's data, such as the
 * latest version or the FAQ entries, before launch so the splash and the screens see it. They find
 * the shown fragment through ProgramStart.shown and click views directly. ProgramStart.idle runs
 * pending work between a click and the check that follows it, for clicks whose effect is posted
 * rather than immediate.
 */
package ir.nortetec.elvatro.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.ui.faq.FaqFragment
import ir.nortetec.elvatro.ui.home.HomeFragment
import ir.nortetec.elvatro.ui.start.StartFragment
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.UpdateDialogFragment
import stubs.server.StubServers

/** The shell's jobs from the program's start: splash and update check, Home, the user menu and the FAQ. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private lateinit var stub: StubServers

    @Before
    fun start() {
        ProgramStart.freshSdk()
        stub = ProgramStart.stubs()
    }

    @After
    fun stop() = stub.stop()

    /**
     * The update sheet is a child of StartFragment, found by its tag; the cast fails once the
     * splash has left StartFragment, so call this while the sheet is still showing.
     */
    private fun updateSheet(activity: androidx.fragment.app.FragmentActivity) =
        (ProgramStart.shown(activity) as StartFragment).childFragmentManager
            .findFragmentByTag("UpdateDialogFragment") as UpdateDialogFragment

    @Test
    fun splashGoesToHomeWhenTheAppIsCurrent() {
        val activity = ProgramStart.launch().get()
        assertTrue(ProgramStart.shown(activity) is HomeFragment)
    }

    @Test
    fun optionalUpdateSheetGoesOnToHomeWhenPutOff() {
        // The stub advertises a newer version before launch so the splash's update check finds it;
        // here the sheet must come out optional.
        stub.app().setLatestVersion(2, "2.0", 1, "1.0", "", "https://store.example/app")
        val activity = ProgramStart.launch().get()
        val sheet = updateSheet(activity)
        assertFalse(sheet.shouldForceUpdate)
        // Putting off an optional update lets navigation go on; idle runs the posted navigation
        // before the fragment is checked.
        sheet.requireView().findViewById<View>(R.id.btn_update_later).performClick()
        ProgramStart.idle()
        assertTrue(ProgramStart.shown(activity) is HomeFragment)
    }

    @Test
    fun forcedUpdateSheetOffersOnlyUpdateAndExit() {
        // With these values the sheet is forced: it cannot be cancelled and its later button is
        // relabelled as exit.
        stub.app().setLatestVersion(3, "3.0", 2, "2.0", "", "https://store.example/app")
        val activity = ProgramStart.launch().get()
        val sheet = updateSheet(activity)
        assertFalse(sheet.isCancelable)
        val exit = sheet.requireView().findViewById<MaterialButton>(R.id.btn_update_later)
        assertEquals(activity.getString(R.string.action_exit), exit.text.toString())
        // Updating starts a view intent for the store link the stub gave, and the shell stays on
        // StartFragment, so Home cannot be reached without updating.
        sheet.requireView().findViewById<View>(R.id.btn_update).performClick()
        assertEquals("https://store.example/app", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(ProgramStart.shown(activity) is StartFragment)
        // The same button that puts off an optional update finishes the activity when the update
        // is forced.
        exit.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeTilesOpenTheSdkSessionsOrAskForRegistration() {
        val activity = ProgramStart.launch().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The SDK sessions ask an unregistered user to log in first.
        for (tile in listOf(R.id.home_signature_account, R.id.home_certificates)) {
            // With no SDK user logged in, each SDK tile starts LoginActivity; nextStartedActivity
            // pops the intent, so each loop turn sees only its own.
            activity.findViewById<View>(tile).performClick()
            ProgramStart.idle(5)
            assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
        }
        // The modules need a registered user.
        for (tile in listOf(R.id.home_promissory_notes, R.id.home_quick_sign)) {
            activity.findViewById<View>(tile).performClick()
            // The module tiles start nothing and show the empty-token toast instead; null here
            // also proves the earlier loop left no intent queued.
            assertNull(app.nextStartedActivity)
            assertEquals(activity.getString(R.string.message_empty_token), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun userMenuFaqListsTheServersQuestions() {
        stub.app().addFaq("What is this?", "An app.")
        val activity = ProgramStart.launch().get()
        activity.findViewById<View>(R.id.home_user_menu).performClick()
        ProgramStart.idle(5)
        // The user menu dialog is a child of the first fragment in the activity's manager, found
        // by its tag.
        val menu = activity.supportFragmentManager.fragments.first().childFragmentManager
            .findFragmentByTag("UserMenuDialog") as DialogFragment
        menu.requireView().findViewById<View>(R.id.user_menu_faq).performClick()
        ProgramStart.idle()
        val faq = ProgramStart.shown(activity) as FaqFragment
        val list = faq.requireView().findViewById<RecyclerView>(R.id.faq_list)
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt(0)
        // would be null without this.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("What is this?", list.getChildAt(0).findViewById<TextView>(R.id.faq_question).text.toString())
    }

    @Test
    fun backOnHomeLogsOutAndExitsWhenConfirmed() {
        val activity = ProgramStart.launch().get()
        // Back on Home asks for confirmation in an AlertDialog; pressing its positive button is
        // what finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(activity.isFinishing)
    }
}
