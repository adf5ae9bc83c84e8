/*
 * Checks where Home's signature account tile leads for each login state. For the logged-in user it
 * opens the SDK menu showing the user's MSISDN, and the menu's exit finishes that screen. After
 * MSAU.logout, the same tile starts the login screen instead.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home

import android.view.View
import android.widget.TextView
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import org.elvatro.mss.msau.sdk.android.LoggedInUser
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.elvatro.mss.msau.sdk.android.R as SdkR

@RunWith(RobolectricTestRunner::class)
class MainSessionTest {
    @Test
    fun signatureAccountTileOpensTheMenuForTheLoggedInUserAndOtherwiseTheLogin() {
        val stubs = LoggedInUser.stubs()
        try {
            val home = LoggedInUser.home(stubs)
            // The tile view is kept so that the same instance is clicked again after logout.
            val tile = home.requireView().findViewById<View>(R.id.home_signature_account)
            tile.performClick()
            val menu = Robolectric.buildActivity(MenuActivity::class.java, LoggedInUser.next()).setup().get()
            ProgramStart.idle(5)
            // The menu's phone field must show exactly the MSISDN the logged-in user was set up
            // with.
            assertEquals(LoggedInUser.MSISDN, menu.findViewById<TextView>(SdkR.id.phone_num_tv).text.toString())
            // Exit ends the session: the SDK's screens close.
            menu.findViewById<View>(SdkR.id.menu_exit).performClick()
            ProgramStart.idle(5)
            assertTrue(menu.isFinishing)
            // Logged out, the same tile asks for the PIN first.
            MSAU.getInstance().logout(home.requireActivity())
            ProgramStart.idle(5)
            tile.performClick()
            // Only the component of the started intent is compared; the login screen itself is not
            // built.
            assertEquals(LoginActivity::class.java.name, LoggedInUser.next().component!!.className)
        } finally {
            stubs.stop()
        }
    }
}
