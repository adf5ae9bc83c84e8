package ir.elvatro.efdocclient.ui.promissorynoteissuance.sign

import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import ir.nortetec.elvatro.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignFragmentTest {
    @Test
    fun aPaidRequestIsSignedThroughTheSdkLoginAndItsPinApproval() {
        val stub = ProgramStart.stubs()
        val sdk = EfdocStart.Sdk("0012345678")
        val requestId = EfdocStart.paidRequest(stub, sdk)
        val activity = EfdocStart.open(sdk)
        activity.getSharedPreferences("MyPrefs", 0).edit().putString("requestId", requestId).commit()
        EfdocStart.host(activity).navController.navigate(R.id.action_my_promissory_to_sign)
        ProgramStart.idle()
        val sign = EfdocStart.shown(activity) as SignFragment
        sign.binding.actionButton.performClick()
        ProgramStart.idle()
        assertEquals(1, sdk.logins)
        assertEquals("IS_SIGNING", stub.promissory().state(requestId))
        sdk.signing!!.onSignFailed("rejected on the device") // a refused approval keeps the screen
        ProgramStart.idle()
        assertTrue(EfdocStart.shown(activity) is SignFragment)
        sdk.approve(stub, requestId)
        ProgramStart.idle()
        assertEquals("SIGNED", stub.promissory().state(requestId))
        assertTrue(EfdocStart.shown(activity) is MyPromNoteFragment)
        stub.stop()
    }
}
