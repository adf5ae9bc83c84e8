/*
 * Drives a logged-in user under Robolectric from Home's user menu into the settings screen, then
 * checks its three actions in turn. The change-PIN entry starts the PIN change screen. Delete
 * account opens a confirmation dialog whose back button keeps the user registered and the settings
 * open. Logout ends the login and finishes the settings screen.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original

import android.view.View
import androidx.fragment.app.DialogFragment
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import org.elvatro.mss.msau.sdk.android.LoggedInUser
import org.elvatro.mss.msau.sdk.android.MSAU
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.elvatro.mss.msau.sdk.android.R as SdkR

@RunWith(RobolectricTestRunner::class)
class SettingsSessionTest {
    @Test
    fun userMenuSettingsReachPinChangeDeleteAccountAndLogout() {
        val stubs = LoggedInUser.stubs()
        try {
            val home = LoggedInUser.home(stubs)
            home.requireView().findViewById<View>(R.id.home_user_menu).performClick()
            ProgramStart.idle(5)
            // The user menu is a dialog fragment added to Home's fragment manager under this tag
            // once the click is idled; the cast fails the test if it is missing.
            val userMenu = home.parentFragmentManager.findFragmentByTag("UserMenuDialog") as DialogFragment
            userMenu.requireView().findViewById<View>(R.id.user_menu_settings).performClick()
            // LoggedInUser.next() gives the intent the click started; Robolectric only records it,
            // so the settings screen is built and set up from it here.
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, LoggedInUser.next()).setup().get()

            settings.findViewById<View>(SdkR.id.settings_change_pin).performClick()
            // Only the component of the started intent is checked; the PIN change screen itself is
            // never built.
            assertEquals(ChangePinCodeActivity::class.java.name, LoggedInUser.next().component!!.className)

            // Delete account asks first; going back keeps the account and the settings.
            settings.findViewById<View>(SdkR.id.settings_delete_account).performClick()
            // getLatestDialog returns the most recently created dialog, so the delete confirmation
            // has to be the last dialog shown.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(SdkR.id.back).performClick()
            ProgramStart.idle(5)
            assertTrue(MSAU.getInstance().userManager.isUserRegistered)
            assertFalse(settings.isFinishing)

            settings.findViewById<View>(SdkR.id.settings_logout).performClick()
            ProgramStart.idle(5)
            assertFalse(MSAU.getInstance().userManager.isUserLoggedIn)
            assertTrue(settings.isFinishing)
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the stub servers running.
            stubs.stop()
        }
    }
}
