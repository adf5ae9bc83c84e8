package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates

import android.view.View
import android.widget.TextView
import ir.nortetec.elvatro.ProgramStart
import org.bouncycastle.asn1.x500.X500Name
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.R
import org.elvatro.mss.msau.sdk.android.CertUser
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.details.CertificateDetailsActivity
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.util.Base64

/** Job 3: a certificate on the device -> Home's Certificates tile opens its details (VA status); the list; a revoked one. */
@RunWith(RobolectricTestRunner::class)
class CertificatesTest {
    @Test
    fun detailsShowTheVaStatusAndTheListHoldsTheCertificate() {
        val stubs = CertUser.stubs()
        try {
            val start = CertUser.start(stubs)
            // A key on the device with a certificate of the stub CA, stored as IMPORT_CERT stores it.
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val b64 = Base64.getEncoder()
            UserManagerImpl.instance.preference.addKeyInfo(KeyInfo("3", b64.encodeToString(keys.public.encoded), "RSA", 2048,
                System.currentTimeMillis(), KeyProtectionType.KEY_SPLITTING))
            val cert = stubs.ra().ca().issue(keys.public, X500Name("CN=Sara Tehrani,SERIALNUMBER=0012345679,C=IR"))
            UserManagerImpl.instance.repo.importCertificate("3", b64.encodeToString(cert.encoded), b64.encodeToString(stubs.ra().ca().certificate().encoded))
            start.pause().resume()
            ProgramStart.idle()

            ProgramStart.shown(start.get())!!.requireView().findViewById<View>(ir.nortetec.elvatro.R.id.home_certificates).performClick()
            ProgramStart.idle()
            val details = CertUser.open(CertificateDetailsActivity::class.java)
            ProgramStart.idle(30)
            assertEquals("Sara Tehrani", details.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(status(R.string.msau_cert_validation_status_valid), details.findViewById<TextView>(R.id.certificate_status).text.toString())

            MSAU.getInstance().startCertificatesSession(start.get(), null, null)
            assertEquals(1, CertUser.open(CertificatesActivity::class.java).adapter.itemCount)

            stubs.ra().revoke(cert.serialNumber)
            MSAU.getInstance().startCertificatesSession(start.get(), details.intent.getStringExtra("certificate_id_extra"), null)
            val revoked = CertUser.open(CertificateDetailsActivity::class.java)
            ProgramStart.idle(30)
            assertEquals(status(R.string.msau_cert_validation_status_revoked), revoked.findViewById<TextView>(R.id.certificate_status).text.toString())
        } finally {
            stubs.stop()
        }
    }

    private fun status(id: Int) = CertUser.app.getString(R.string.msau_certificate_status) + ": " + CertUser.app.getString(id)
}
