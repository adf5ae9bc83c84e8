/*
 * Checks that a delete-account session started from a logged-in user's Home opens the SDK settings
 * screen with its confirmation dialog already showing. Confirming the dialog removes the
 * registered user, reports SESSION_COMPLETED once to the exit callback and finishes the settings
 * screen.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original

import android.view.View
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.mss.msau.sdk.android.LoggedInUser
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.elvatro.mss.msau.sdk.android.R as SdkR

@RunWith(RobolectricTestRunner::class)
class DeleteAccountSessionTest {
    @Test
    fun deleteAccountSessionAsksAtOnceAndConfirmingRemovesTheUser() {
        val stubs = LoggedInUser.stubs()
        try {
            val home = LoggedInUser.home(stubs)
            val exits = mutableListOf<ExitCause>()
            // Each ExitCause is appended to the list, so a repeated or wrong cause fails the
            // equality check below.
            MSAU.getInstance().startDeleteAccountSession(home.requireActivity(), false) { exits.add(it) }
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, LoggedInUser.next()).setup().get()
            // The dialog is already up right after setup; settings needs no click to show it.
            ShadowDialog.getLatestDialog().findViewById<View>(SdkR.id.do_it).performClick()
            // Idling lets the account removal finish before the asserts run.
            ProgramStart.idle(10)
            assertFalse(MSAU.getInstance().userManager.isUserRegistered)
            assertEquals(listOf(ExitCause.SESSION_COMPLETED), exits)
            org.junit.Assert.assertTrue(settings.isFinishing)
        } finally {
            stubs.stop()
        }
    }
}
