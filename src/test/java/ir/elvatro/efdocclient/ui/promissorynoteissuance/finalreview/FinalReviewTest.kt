package ir.elvatro.efdocclient.ui.promissorynoteissuance.finalreview

import app.home.databinding.FinalReviewBinding
import ir.elvatro.efdocclient.PromissoryFlow
import ir.elvatro.efdocclient.ui.promissorynoteissuance.payment.PaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The final review shows the note and files the publish request; its id is kept for payment. */
@RunWith(RobolectricTestRunner::class)
class FinalReviewTest {
    @Test
    fun finalReviewPublishesTheRequest() {
        val stub = PromissoryFlow.stubs()
        try {
            val a = PromissoryFlow.open()
            PromissoryFlow.toReview(a)
            val review = PromissoryFlow.binding<FinalReviewBinding>(a)
            val shown = PromissoryFlow.texts(review.root)
            assertTrue(shown, shown.contains("Ali Issuer") && shown.contains("Reza Recipient") && shown.contains("Bank Ten"))
            // each detail stands in its own view
            assertEquals(listOf("Tehran", "rent"),
                listOf(review.detailsInfo.locationText, review.detailsInfo.descriptionText).map { it.text.toString() })

            PromissoryFlow.act { review.submitButton.performClick() }
            // the request's personal data stays out of the system log
            assertTrue(ShadowLog.getLogsForTag("PromissoryNoteIssuanceViewModel").none { it.msg.contains(PromissoryFlow.NATIONAL_CODE) })
            assertTrue(PromissoryFlow.shown(a) is PaymentFragment)
            val requestId = a.getSharedPreferences("MyPrefs", 0).getString("requestId", null)!!
            assertEquals("INIT", stub.promissory().state(requestId))
        } finally {
            stub.stop()
        }
    }
}
