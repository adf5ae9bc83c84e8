/*
 * Opens the profile from Home's user menu for a logged-in user and checks that the popup profile
 * shows the user's MSISDN and a dash for the national id. It then logs out and checks that
 * building the full profile screen starts the session-expired dialog instead of showing any data.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import org.elvatro.mss.msau.sdk.android.LoggedInUser
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SessionExpiredDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.elvatro.mss.msau.sdk.android.R as SdkR

@RunWith(RobolectricTestRunner::class)
class ProfileSessionTest {
    @Test
    fun userMenuProfileShowsTheLoggedInUsersDataAndAnEndedSessionAsksToLogInAgain() {
        val stubs = LoggedInUser.stubs()
        try {
            val home = LoggedInUser.home(stubs)
            home.requireView().findViewById<View>(R.id.home_user_menu).performClick()
            ProgramStart.idle(5)
            // The user menu is found as a dialog fragment under this tag in Home's fragment
            // manager; the cast fails the test if it is absent.
            val userMenu = home.parentFragmentManager.findFragmentByTag("UserMenuDialog") as DialogFragment
            userMenu.requireView().findViewById<View>(R.id.user_menu_profile).performClick()
            val intent = LoggedInUser.next()
            // The profile entry of the user menu starts the popup variant, not ProfileActivity.
            assertEquals(ProfileActivityPopup::class.java.name, intent.component!!.className)
            val profile = Robolectric.buildActivity(ProfileActivityPopup::class.java, intent).setup().get()
            assertEquals(LoggedInUser.MSISDN, profile.findViewById<TextView>(SdkR.id.profile_phone_tv).text.toString())
            // For this user the national id field holds a single dash.
            assertEquals("-", profile.findViewById<TextView>(SdkR.id.profile_national_id_tv).text.toString())
            // After logout the profile no longer shows: the session-expired dialog comes up.
            MSAU.getInstance().logout(profile)
            ProgramStart.idle(5)
            // The full profile screen is built only for what it starts; its instance is not kept.
            Robolectric.buildActivity(ProfileActivity::class.java).setup()
            // With no login, the next started intent is the session-expired dialog rather than
            // profile data.
            assertEquals(SessionExpiredDialogActivity::class.java.name, LoggedInUser.next().component!!.className)
        } finally {
            stubs.stop()
        }
    }
}
