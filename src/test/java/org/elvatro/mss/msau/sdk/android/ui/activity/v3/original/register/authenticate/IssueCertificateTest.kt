package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate

import android.view.View
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import org.elvatro.mss.msau.sdk.android.IssueCertResponseCallback
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.CertUser
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoSecondStepActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.IssueCertProcessingActivity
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
import java.net.URL
import java.security.KeyPairGenerator
import java.util.Base64

/** Job 1: Home's Certificates tile (no certificate yet) -> method -> payment -> identity + eKYC -> names -> signature -> processing. */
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

            val first = CertUser.open(IssueCertInfoFirstStepActivity::class.java)
            CertUser.submitIdentity(first)
            CertUser.recordVideo(first)
            val second = CertUser.open(IssueCertInfoSecondStepActivity::class.java)
            second.views.codeInput.setText("Sara")
            second.views.passwordInput.setText("Tehrani")
            second.views.submitButton.performClick()
            val sigRequest = shadowOf(second).nextStartedActivityForResult
            val signature = Robolectric.buildActivity(HumanSignatureActivity::class.java, sigRequest.intent).setup().get()
            val pad = signature.binding.signaturePadContainer.getChildAt(0)
            for ((action, x) in listOf(0 to 10f, 2 to 60f, 1 to 60f)) pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 40f, 0))
            signature.binding.confirmButton.performClick()
            shadowOf(second).receiveResult(sigRequest.intent, shadowOf(signature).resultCode, null)
            val processing = Robolectric.buildActivity(IssueCertProcessingActivity::class.java,
                shadowOf(second).nextStartedActivityForResult.intent).setup().get()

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
}
