package ir.elvatro.efdocclient.ui.promissorynoteissuance.state

import android.os.Looper
import android.view.View
import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import ir.nortetec.elvatro.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RequestStateFragmentTest {
    private fun poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        ProgramStart.idle()
    }

    @Test
    fun theStateIsPolledTheSignRequestResentAndASignedNoteMovesOnToFinalize() {
        val stub = ProgramStart.stubs()
        val sdk = EfdocStart.Sdk("0012345678")
        val requestId = EfdocStart.paidRequest(stub, sdk)
        val activity = EfdocStart.open(sdk)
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

        sdk.asked.clear()
        state.binding!!.confirmButton.performClick() // reSign: the request reaches the device again
        ProgramStart.idle()
        assertEquals(setOf(requestId), sdk.asked.keys)
        sdk.approve(stub, requestId)
        poll()
        assertTrue(EfdocStart.shown(activity) is FinalizeFragment)
        stub.stop()
    }
}
