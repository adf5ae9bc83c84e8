package ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize

import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.promissorynoteissuance.congrats.CongratsFragment
import ir.nortetec.elvatro.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinalizeFragmentTest {
    @Test
    fun aSignedNoteIsFinalizedAfterTheLoginAndTheSuccessPageShows() {
        val stub = ProgramStart.stubs()
        val sdk = EfdocStart.Sdk("0012345678")
        val requestId = EfdocStart.signedRequest(stub, sdk)
        val activity = EfdocStart.open(sdk)
        val prefs = activity.getSharedPreferences("MyPrefs", 0)
        prefs.edit().putString("requestId", requestId).commit()
        EfdocStart.host(activity).navController.navigate(R.id.action_my_promissory_to_finalize)
        ProgramStart.idle()
        val finalize = EfdocStart.shown(activity) as FinalizeFragment

        sdk.login = false // a failed login finalizes nothing
        finalize.binding.submitButton.performClick()
        ProgramStart.idle()
        assertEquals("SIGNED", stub.promissory().state(requestId))

        sdk.login = true
        finalize.binding.submitButton.performClick()
        ProgramStart.idle()
        assertEquals("FINALIZED", stub.promissory().state(requestId))
        val congrats = EfdocStart.shown(activity) as CongratsFragment
        assertNull(prefs.getString("requestId", null))
        congrats.binding.button.performClick()
        ProgramStart.idle()
        assertTrue(EfdocStart.shown(activity) is ir.elvatro.efdocclient.ui.ElvatroFragment)
        stub.stop()
    }
}
