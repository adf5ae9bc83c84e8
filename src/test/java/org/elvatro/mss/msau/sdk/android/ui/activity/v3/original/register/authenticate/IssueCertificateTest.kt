/*
 * Walks the certificate issuance screens with CertUser against the stub RA and gateway. The paid
 * test checks the amount, that an unpaid bank link leaves the payment screen asking for it, and
 * that key generation asks again after a wrong or missing PIN. It then checks that the serial from
 * the issue callback matches the stored certificate before the success screen. The ticket test
 * tries an invalid and a valid ticket, then a connection error once the stubs stop. The in-person
 * test lists the RA offices and dials one, and the last test makes the RA fail an issue and
 * expects the same message in the callback and the error dialog.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate

import android.view.View
import android.widget.TextView
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import org.elvatro.AddressInfoDialog
import org.elvatro.ErrorDialog
import org.elvatro.mss.msau.sdk.android.R as SdkR
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity
import org.elvatro.mss.msau.sdk.android.IssueCertResponseCallback
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.CertUser
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success.SuccessActivity
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home's Certificates tile (no certificate yet) -> method -> payment (bank or ticket) -> identity + eKYC -> names -> signature -> processing, the key approved with the PIN; the in-person offices; a transaction the RA fails. */
@RunWith(RobolectricTestRunner::class)
class IssueCertificateTest {
    @Test
    fun issuesPaidCertificateAndReportsItOnceOnTheDevice() {
        val stubs = CertUser.stubs()
        try {
            // The RA asks 400 000 + 100 000.
            val payment = CertUser.toPayment(CertUser.start(stubs))
            // dueTime is compared with the total, 500_000.
            assertEquals(500_000L, payment.dueTime)
            var issuedSerial: String? = null
            // The callback is set on the MSAU singleton before issuance starts; onError throws so
            // any reported error fails the test, and onSucceed records the serial the later wait
            // polls.
            MSAU.getInstance().issueCertResponseCallback = object : IssueCertResponseCallback {
                override fun onError(message: String?) = throw AssertionError(message)
                override fun onSucceed(serialNumber: String?) { issuedSerial = serialNumber }
            }
            // The bank's page of the link makes no payment: back in the app, the screen still asks for the amount.
            payment.binding.buyButton.performClick()
            ProgramStart.idle()
            // The bank link from the started browser intent is fetched directly, which loads the
            // stub bank page without any payment being made.
            java.net.URL(shadowOf(CertUser.app).nextStartedActivity.dataString).readText()
            // Rebuilding the payment screen from its own intent stands for returning to the app;
            // no further activity may start, and the amount text is formatted with 500_000.
            val unpaid = Robolectric.buildActivity(PaymentActivity::class.java, payment.intent).setup().get()
            ProgramStart.idle()
            assertEquals(null, shadowOf(CertUser.app).nextStartedActivity)
            assertEquals(unpaid.getString(SdkR.string.payment_amount_due_msau, 500_000L), unpaid.binding.amountText.text.toString())
            val processing = CertUser.toProcessing(CertUser.pay(stubs, payment))

            // The RA asks the device for a key (the gateway's GENERATE_KEY_PAIR): a wrong PIN is refused and asked again.
            ProgramStart.approve("999999")
            // The second request gets no PIN at all, before the right PIN is given.
            ProgramStart.approve(null)
            ProgramStart.approve(CertUser.PIN)
            // The RA issues for that key and the gateway's IMPORT_CERT brings the certificate to the device.
            ProgramStart.until { issuedSerial != null }
            // The reported serial must equal the certificate serial stored with the first key in
            // the repository.
            assertEquals(UserManagerImpl.instance.repo.listKeyInfos()[0].relatedCertInfo.certSerialNum, issuedSerial)
            assertEquals("%100", processing.binding.percentText.text.toString())
            // Two seconds of looper time let the processing screen move on to the success screen
            // that is opened next.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            assertEquals(CertUser.app.getString(SdkR.string.issue_cert_success_title_msau),
                CertUser.open(SuccessActivity::class.java).binding.titleText.text.toString())
        } finally {
            stubs.stop()
        }
    }

    @Test
    fun aTicketPaysInsteadOfTheBrowser() {
        val stubs = CertUser.stubs()
        try {
            val payment = CertUser.toPayment(CertUser.start(stubs))
            // The RA stub accepts only tickets added this way, so T-0000 is refused with the
            // invalid ticket message.
            stubs.ra().addTicket("T-2026")
            payment.binding.ticketInput.setText("T-0000")
            payment.binding.ticketButton.performClick()
            ProgramStart.idle()
            assertEquals(CertUser.app.getString(SdkR.string.msau_error_message_ra_payment_invalid_ticket_code), errorShown())

            payment.binding.ticketInput.setText("T-2026")
            payment.binding.ticketButton.performClick()
            ProgramStart.idle()
            // With a valid ticket the next started activity is the first information screen.
            CertUser.open(IssueCertInfoFirstStepActivity::class.java)

            // Back on the payment screen with the RA out of reach: the failed status request is shown.
            stubs.stop()
            // The payment screen is rebuilt with the stubs stopped; until polls the latest error
            // dialog until it shows the connection failure message.
            Robolectric.buildActivity(PaymentActivity::class.java, payment.intent).setup()
            ProgramStart.until { errorShown() == CertUser.app.getString(SdkR.string.msau_error_message_connection_failed) }
        } finally {
            stubs.stop()
        }
    }

    @Test
    fun inPersonListsTheRaOfficesAndDialsOne() {
        val stubs = CertUser.stubs()
        try {
            val home = ProgramStart.shown(CertUser.start(stubs).get())!!
            home.requireView().findViewById<View>(R.id.home_certificates).performClick()
            CertUser.open(IssueCertMethodActivity::class.java).binding.inPersonButton.performClick()
            val offices = CertUser.open(InPersonAuthenticationActivity::class.java)
            ProgramStart.idle()
            val rows = offices.binding.officeList
            // Reads each row of the office list as text; the two numbers must appear in this
            // order.
            assertEquals(listOf("02100000001", "03100000002"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })

            // Clicking the second office opens an AddressInfoDialog for it, and its call button
            // starts a tel: URI with that office's number.
            rows.getChildAt(1).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AddressInfoDialog
            assertEquals("03100000002", dialog.binding.phoneNumValue.text.toString())
            dialog.binding.callButton.performClick()
            assertEquals("tel:03100000002", shadowOf(CertUser.app).nextStartedActivity.dataString)
        } finally {
            stubs.stop()
        }
    }

    @Test
    fun aTransactionTheRaFailsShowsItsErrorOnTheProcessingScreen() {
        val stubs = CertUser.stubs()
        try {
            val payment = CertUser.toPayment(CertUser.start(stubs))
            var error: String? = null
            MSAU.getInstance().issueCertResponseCallback = object : IssueCertResponseCallback {
                override fun onError(message: String?) { error = message }
                override fun onSucceed(serialNumber: String?) = throw AssertionError(serialNumber)
            }
            stubs.ra().addTicket("T-2027")
            payment.binding.ticketInput.setText("T-2027")
            payment.binding.ticketButton.performClick()
            ProgramStart.idle()
            // Set after the ticket payment, so only the issue request that follows fails with the
            // given code.
            stubs.ra().failNextIssue(1011)
            CertUser.toProcessing(CertUser.open(IssueCertInfoFirstStepActivity::class.java))
            // Up to 20 rounds of idle(20), with no further idling once the callback has reported
            // an error.
            repeat(20) { if (error == null) ProgramStart.idle(20) }
            ProgramStart.idle()

            // The expected message is the issue-failed string with the key-generation status
            // string formatted into it.
            val expected = CertUser.app.getString(SdkR.string.msau_error_message_issue_cert_failed,
                CertUser.app.getString(SdkR.string.msau_issue_cert_key_gen_status))
            assertEquals(expected, error)
            assertEquals(expected, errorShown())
        } finally {
            stubs.stop()
        }
    }

    /**
     * Casts the most recent dialog to ErrorDialog, so the test fails if another kind of dialog was
     * shown last.
     */
    private fun errorShown() = (ShadowDialog.getLatestDialog() as ErrorDialog).binding.messageView.text.toString()
}
