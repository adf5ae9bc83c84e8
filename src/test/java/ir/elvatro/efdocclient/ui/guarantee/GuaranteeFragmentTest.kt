package ir.elvatro.efdocclient.ui.guarantee

import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import ir.nortetec.elvatro.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuaranteeFragmentTest {
    @Test
    fun aGuaranteeRequestOnAnIssuedNoteGoesOnToSigning() {
        val stub = ProgramStart.stubs()
        EfdocStart.issuedNote(stub, EfdocStart.Sdk("0012345678"))
        val guarantor = EfdocStart.Sdk("0011111111", "989123333333")
        stub.promissory().setGateway { _, id, data -> guarantor.asked[id] = data }
        val activity = EfdocStart.open(guarantor)
        EfdocStart.host(activity).navController.navigate(R.id.action_signature_to_CEFragment)
        ProgramStart.idle()
        val form = EfdocStart.shown(activity) as GuaranteeFragment
        form.binding.run {
            assertEquals("0011111111", nationalCodeInput.text.toString())
            assertEquals("9123333333", phoneNumberInput.text.toString())
            guaranteeIssuerNationalCode.setText("0012345678")
            uniquePromId.setText(EfdocStart.promissoryId)
            guarantorFullName.setText("Gita Guarantor")
            titleButton.performClick() // the Sheba number is missing: nothing is sent
            ProgramStart.idle()
            assertTrue(EfdocStart.shown(activity) is GuaranteeFragment)
            guarantorShebaNumber.setText("111111111111111111111111")
            paymentLocation.setText("Tehran")
            guarantorResidence.setText("Shiraz")
            issuerName.setText("Ali Issuer")
            titleButton.performClick()
        }
        ProgramStart.idle()
        val requestId = activity.getSharedPreferences("MyPrefs", 0).getString("requestId", null)
        assertNotNull(requestId)
        val sign = EfdocStart.shown(activity) as SignFragment
        assertTrue(sign.fromGuarantee)
        sign.binding.actionButton.performClick()
        ProgramStart.idle()
        guarantor.approve(stub, requestId!!)
        ProgramStart.idle()
        assertEquals("SIGNED", stub.promissory().state(requestId))
        assertTrue(EfdocStart.shown(activity) is MyPromNoteFragment)
        stub.stop()
    }
}
