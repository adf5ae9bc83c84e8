/*
 * Runs the whole eKYC flow under Robolectric against stub servers from CertUser.stubs(), which the
 * finally block stops whatever the outcome. The observer's onExit writes into a local variable, so
 * a null exit means the session is still open. stubs.ra() is armed with one eKYC error before the
 * first upload, and its ekycReceipts() are read back to see what each attempt left there.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc

import ir.nortetec.elvatro.ProgramStart
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.MssSessionStatusObserver
import org.elvatro.mss.msau.sdk.android.R
import org.elvatro.mss.msau.sdk.android.CertUser
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** MSAU.startEkycSession -> identity step -> captcha -> video -> upload; a refused video shows its message, a matched one ends the session. */
@RunWith(RobolectricTestRunner::class)
class EkycSessionTest {
    @Test
    fun refusedThenMatchedVideoCompletesTheSession() {
        val stubs = CertUser.stubs()
        try {
            val home = CertUser.start(stubs).get()
            var exit: ExitCause? = null
            MSAU.getInstance().startEkycSession(home, null, object : MssSessionStatusObserver {
                override fun onExit(exitCause: ExitCause) { exit = exitCause }
            })
            // An eKYC session is not paid for: the remote choice goes straight to the identity step.
            CertUser.open(IssueCertMethodActivity::class.java).binding.remoteButton.performClick()
            val first = CertUser.open(IssueCertInfoFirstStepActivity::class.java)

            // Set before the identity is submitted, so the first recorded video is answered with
            // FACE_NOT_MATCHING.
            stubs.ra().setNextEkycError("FACE_NOT_MATCHING")
            CertUser.submitIdentity(first)
            CertUser.recordVideo(first)
            assertEquals(CertUser.app.getString(R.string.msau_error_message_ekyc_face_not_matched), ShadowToast.getTextOfLatestToast())
            // A refused video keeps the session open and stores no receipt; the toast text is the
            // only visible result.
            assertNull(exit)
            assertEquals(0, stubs.ra().ekycReceipts().size)

            // Resubmits from the same first-step screen, and ProgramStart.idle(60) lets pending
            // work run before the second recording, which this time is matched.
            first.binding.submitButton.performClick()
            ProgramStart.idle(60)
            CertUser.recordVideo(first)
            assertEquals(ExitCause.SESSION_COMPLETED, exit)
            // single() throws unless exactly one receipt exists, so this also proves the refused
            // attempt left nothing behind.
            assertEquals("0012345679", stubs.ra().ekycReceipts().values.single().get("nationalId").asString)
        } finally {
            stubs.stop()
        }
    }
}
