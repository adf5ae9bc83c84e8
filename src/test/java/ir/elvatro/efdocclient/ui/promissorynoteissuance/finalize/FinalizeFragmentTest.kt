/*
 * Finalizes a signed request from its screen, where each submit first goes through the SDK login.
 * The request id is written into "MyPrefs" before navigating, because the screen reads it from
 * there. Closing the login with its exit card leaves the request SIGNED. Entering the PIN on the
 * next try finalizes it, clears the stored id and shows the success page, whose button returns to
 * ElvatroFragment.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize

import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.promissorynoteissuance.congrats.CongratsFragment
import ir.nortetec.elvatro.ProgramStart
import ir.elvatro.quick_sign.QuickSignUser
import org.elvatro.SdkUser
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FinalizeFragmentTest {
    private val user = SdkUser()

    @After
    fun stop() = user.stop()

    @Test
    fun aSignedNoteIsFinalizedAfterTheLoginAndTheSuccessPageShows() {
        user.start()
        val stub = user.stubs
        val requestId = EfdocStart.signedRequest(user)
        val activity = EfdocStart.open()
        val prefs = activity.getSharedPreferences("MyPrefs", 0)
        // commit() writes synchronously, so the id is already stored when the fragment reads it.
        prefs.edit().putString("requestId", requestId).commit()
        EfdocStart.host(activity).navController.navigate(R.id.action_my_promissory_to_finalize)
        ProgramStart.idle()
        val finalize = EfdocStart.shown(activity) as FinalizeFragment
        val app = RuntimeEnvironment.getApplication()

        MSAU.getInstance().logout(app) // the login has ended: the SDK's login screen comes first
        // Clearing the queue makes the next started activity the login that this submit opens.
        shadowOf(app).clearNextStartedActivities()
        finalize.binding.submitButton.performClick()
        ProgramStart.idle()
        (QuickSignUser.follow(shadowOf(app).nextStartedActivity).get() as LoginActivity).viewBinding.exitCard.performClick()
        ProgramStart.idle()
        assertEquals("SIGNED", stub.promissory().state(requestId)) // a closed login finalizes nothing

        finalize.binding.submitButton.performClick()
        ProgramStart.idle()
        // follow() reaches the login opened by the second submit, and the PIN completes it, which
        // finalizes the request.
        QuickSignUser.enterPin(QuickSignUser.follow(shadowOf(app).nextStartedActivity), user.pin)
        assertEquals("FINALIZED", stub.promissory().state(requestId))
        val congrats = EfdocStart.shown(activity) as CongratsFragment
        // The stored id is removed once the request is finalized.
        assertNull(prefs.getString("requestId", null))
        congrats.binding.button.performClick()
        ProgramStart.idle()
        assertTrue(EfdocStart.shown(activity) is ir.elvatro.efdocclient.ui.ElvatroFragment)
    }
}
