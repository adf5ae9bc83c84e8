/*
 * Takes a certificate user through a paid issuance and then checks how the SDK shows the resulting
 * certificate. The details screen reached from Home's Certificates tile reports it valid, and the
 * certificates session lists one item. Once the stub RA revokes its serial, a details screen
 * opened for the same certificate id reports it revoked. The certificate is read from the key
 * repository of the UserManagerImpl singleton, and its serial number drives the revocation.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates

import android.view.View
import android.widget.TextView
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.R
import org.elvatro.mss.msau.sdk.android.CertUser
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.details.CertificateDetailsActivity
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A certificate issued to the device -> Home's Certificates tile opens its details (VA status); the list; a revoked one. */
@RunWith(RobolectricTestRunner::class)
class CertificatesTest {
    @Test
    fun detailsShowTheVaStatusAndTheListHoldsTheCertificate() {
        val stubs = CertUser.stubs()
        try {
            val start = CertUser.start(stubs)
            // Issued through the RA: the key approved with the PIN, the certificate brought by the gateway.
            CertUser.toProcessing(CertUser.pay(stubs, CertUser.toPayment(start)))
            ProgramStart.approve(CertUser.PIN)
            // Waits until some stored key has a related certificate; the next line then reads the
            // first key's certificate.
            ProgramStart.until { UserManagerImpl.instance.repo.listKeyInfos().any { it.relatedCertInfo != null } }
            val cert = UserManagerImpl.instance.repo.listKeyInfos()[0].relatedCertInfo
            // Pausing and resuming the start activity runs its resume path again after the
            // certificate has arrived.
            start.pause().resume()
            ProgramStart.idle()

            ProgramStart.shown(start.get())!!.requireView().findViewById<View>(ir.nortetec.elvatro.R.id.home_certificates).performClick()
            ProgramStart.idle()
            val details = CertUser.open(CertificateDetailsActivity::class.java)
            // The longer idle gives the status lookup time to finish before the status text is
            // read.
            ProgramStart.idle(30)
            assertEquals("Sara Tehrani", details.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(status(R.string.msau_cert_validation_status_valid), details.findViewById<TextView>(R.id.certificate_status).text.toString())

            // With a null certificate id the session opens the certificates list, which must hold
            // exactly the one issued certificate.
            MSAU.getInstance().startCertificatesSession(start.get(), null, null)
            assertEquals(1, CertUser.open(CertificatesActivity::class.java).adapter.itemCount)

            // The serial is stored as hexadecimal text, so it is parsed in base 16 before the RA
            // revokes it; for example "1a" becomes 26.
            stubs.ra().revoke(java.math.BigInteger(cert.certSerialNum, 16))
            // Passing the id extra from the earlier details intent opens details for the same
            // certificate, now after its revocation.
            MSAU.getInstance().startCertificatesSession(start.get(), details.intent.getStringExtra("certificate_id_extra"), null)
            val revoked = CertUser.open(CertificateDetailsActivity::class.java)
            ProgramStart.idle(30)
            assertEquals(status(R.string.msau_cert_validation_status_revoked), revoked.findViewById<TextView>(R.id.certificate_status).text.toString())
        } finally {
            stubs.stop()
        }
    }

    /**
     * Builds the expected status line from app strings as label, colon, space, value; with a label
     * "Status" and a value "Valid" it gives "Status: Valid".
     */
    private fun status(id: Int) = CertUser.app.getString(R.string.msau_certificate_status) + ": " + CertUser.app.getString(id)
}
