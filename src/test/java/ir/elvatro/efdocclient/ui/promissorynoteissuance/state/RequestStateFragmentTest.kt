/*
 * Follows a sign request from the sign screen to the request-state screen. A second press of the
 * action button while the first request loads opens RequestStateFragment, whose confirm button
 * sends the sign request again. Each sent request asks for its own PIN approval. Once the stub
 * reports SIGNED, the state polling moves the app to the finalize screen.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.state

import android.os.Looper
import android.view.View
import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RequestStateFragmentTest {
    private val user = SdkUser()

    @After
    fun stop() = user.stop()

    /**
     * Advances the main looper's clock by 3 seconds so that work posted with a delay up to that
     * long runs, then lets its server calls finish and post back.
     */
    private fun poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        ProgramStart.idle()
    }

    @Test
    fun theStateIsPolledTheSignRequestResentAndASignedNoteMovesOnToFinalize() {
        user.start()
        val requestId = EfdocStart.paidRequest(user)
        val activity = EfdocStart.open()
        activity.getSharedPreferences("MyPrefs", 0).edit().putString("requestId", requestId).commit()
        EfdocStart.host(activity).navController.navigate(R.id.action_my_promissory_to_sign)
        ProgramStart.idle()
        val sign = EfdocStart.shown(activity) as SignFragment
        sign.binding.actionButton.performClick() // login, sign request sent: IS_SIGNING
        ProgramStart.idle()
        sign.binding.actionButton.performClick() // while loading: follow the request's state
        ProgramStart.idle()
        val state = EfdocStart.shown(activity) as RequestStateFragment
        assertEquals(View.VISIBLE, state.binding!!.confirmButton.visibility)

        state.binding!!.confirmButton.performClick() // reSign: the request reaches the device again
        ProgramStart.idle()
        user.approve() // the first request's PIN approval signs it
        // Waits on the stub's state rather than the screen, since the resent request's approval is
        // still outstanding.
        user.until { user.stubs.promissory().state(requestId) == "SIGNED" }
        user.approve() // the one sent again asks for the PIN too
        poll()
        assertTrue(EfdocStart.shown(activity) is FinalizeFragment)
    }
}
