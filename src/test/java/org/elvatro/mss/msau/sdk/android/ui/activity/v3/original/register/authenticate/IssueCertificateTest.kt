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
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers
import java.net.URL
import java.security.KeyPairGenerator
import java.util.Base64

/** Job 1: Home's Certificates tile (no certificate yet) -> method -> payment (browser or ticket) -> identity + eKYC -> names -> signature -> processing; the in-person offices; a transaction the RA fails. */
@RunWith(RobolectricTestRunner::class)
class IssueCertificateTest {
    @Test
    fun issuesPaidCertificateAndReportsItOnceOnTheDevice() {
        val stubs = CertUser.stubs()
        try {
            val home = ProgramStart.shown(CertUser.start(stubs).get())!!
            var issuedSerial: String? = null
            MSAU.getInstance().issueCertResponseCallback = object : IssueCertResponseCallback {
                override fun onError(message: String?) = throw AssertionError(message)
                override fun onSucceed(serialNumber: String?) { issuedSerial = serialNumber }
            }
            home.requireView().findViewById<View>(R.id.home_certificates).performClick()
            CertUser.open(IssueCertMethodActivity::class.java).binding.remoteButton.performClick()

            // The RA asks 400 000 + 100 000; the browser's payment page pays, and the resumed screen goes on.
            val payment = CertUser.open(PaymentActivity::class.java)
            assertEquals(500_000L, payment.dueTime)
            payment.binding.buyButton.performClick()
            ProgramStart.idle()
            val link = shadowOf(CertUser.app).nextStartedActivity.dataString!!
            URL(link).readText()
            Robolectric.buildActivity(PaymentActivity::class.java, payment.intent).setup()
            ProgramStart.idle()

            val processing = CertUser.toProcessing(CertUser.open(IssueCertInfoFirstStepActivity::class.java))

            // The device (the gateway's GENERATE_KEY) gives the key; the RA issues for it.
            val transaction = link.substringAfterLast('/')
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val b64 = Base64.getEncoder()
            UserManagerImpl.instance.preference.addKeyInfo(KeyInfo("7", b64.encodeToString(keys.public.encoded), "RSA", 2048,
                System.currentTimeMillis(), KeyProtectionType.KEY_SPLITTING))
            stubs.ra().submitPublicKey(transaction, keys.public)
            repeat(20) { if (stubs.ra().issuedCertificate(transaction) == null) ProgramStart.idle(20) }
            val cert = stubs.ra().issuedCertificate(transaction)
            ProgramStart.idle(30)
            // Issued at the RA but not yet on the device: no success yet.
            assertNull(issuedSerial)

            // The certificate arrives (the gateway's IMPORT_CERT stores it so).
            UserManagerImpl.instance.repo.importCertificate("7", b64.encodeToString(cert.encoded), b64.encodeToString(stubs.ra().ca().certificate().encoded))
            ProgramStart.idle(60)
            assertEquals(UserManagerImpl.instance.repo.listKeyInfos()[0].relatedCertInfo.certSerialNum, issuedSerial)
            assertEquals("%100", processing.binding.percentText.text.toString())
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            CertUser.open(SuccessActivity::class.java)
        } finally {
            stubs.stop()
        }
    }

    @Test
    fun aTicketPaysInsteadOfTheBrowser() {
        val stubs = CertUser.stubs()
        try {
            val payment = toPayment(stubs)
            stubs.ra().addTicket("T-2026")
            payment.binding.ticketInput.setText("T-0000")
            payment.binding.ticketButton.performClick()
            ProgramStart.idle()
            assertEquals(CertUser.app.getString(SdkR.string.msau_error_message_ra_payment_invalid_ticket_code), errorShown())

            payment.binding.ticketInput.setText("T-2026")
            payment.binding.ticketButton.performClick()
            ProgramStart.idle()
            CertUser.open(IssueCertInfoFirstStepActivity::class.java)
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
            assertEquals(listOf("02100000001", "03100000002"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })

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
            val payment = toPayment(stubs)
            var error: String? = null
            MSAU.getInstance().issueCertResponseCallback = object : IssueCertResponseCallback {
                override fun onError(message: String?) { error = message }
                override fun onSucceed(serialNumber: String?) = throw AssertionError(serialNumber)
            }
            stubs.ra().addTicket("T-2027")
            payment.binding.ticketInput.setText("T-2027")
            payment.binding.ticketButton.performClick()
            ProgramStart.idle()
            stubs.ra().failNextIssue(1011)
            CertUser.toProcessing(CertUser.open(IssueCertInfoFirstStepActivity::class.java))
            repeat(20) { if (error == null) ProgramStart.idle(20) }
            ProgramStart.idle()

            val expected = CertUser.app.getString(SdkR.string.msau_error_message_issue_cert_failed,
                CertUser.app.getString(SdkR.string.msau_issue_cert_key_gen_status))
            assertEquals(expected, error)
            assertEquals(expected, errorShown())
        } finally {
            stubs.stop()
        }
    }

    /** Home's Certificates tile -> method (remote) -> the payment screen. */
    private fun toPayment(stubs: StubServers): PaymentActivity {
        val home = ProgramStart.shown(CertUser.start(stubs).get())!!
        home.requireView().findViewById<View>(R.id.home_certificates).performClick()
        CertUser.open(IssueCertMethodActivity::class.java).binding.remoteButton.performClick()
        return CertUser.open(PaymentActivity::class.java)
    }

    private fun errorShown() = (ShadowDialog.getLatestDialog() as ErrorDialog).binding.messageView.text.toString()
}
