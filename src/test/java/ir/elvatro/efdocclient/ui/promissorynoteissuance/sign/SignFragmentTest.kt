/*
 * Drives the sign screen against an SDK user. A paid request's id is stored in the app's
 * preferences, and the sign screen is opened from my promissory notes. Its action button sends the
 * request to the gateway, and the stub's promissory state is checked before and after the user's
 * approval returns the app to my promissory notes.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.sign

import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.SdkUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignFragmentTest {
    private val user = SdkUser()

    @After
    fun stop() = user.stop()

    @Test
    fun aPaidRequestIsSignedOnTheDeviceWithItsPinThroughTheGateway() {
        user.start()
        val requestId = EfdocStart.paidRequest(user)
        val activity = EfdocStart.open()
        // Written with commit rather than apply, so the value is stored before the navigation
        // below.
        activity.getSharedPreferences("MyPrefs", 0).edit().putString("requestId", requestId).commit()
        EfdocStart.host(activity).navController.navigate(R.id.action_my_promissory_to_sign)
        ProgramStart.idle()
        (EfdocStart.shown(activity) as SignFragment).binding.actionButton.performClick()
        ProgramStart.idle()
        // Until the user approves on the device, the request stays IS_SIGNING; only approve()
        // moves it on.
        assertEquals("IS_SIGNING", user.stubs.promissory().state(requestId))
        user.approve()
        user.until { EfdocStart.shown(activity) is MyPromNoteFragment }
        assertEquals("SIGNED", user.stubs.promissory().state(requestId))
    }
}
