/*
 * Checks the issuer form: the national code and phone are taken from the SDK user, and the Sheba
 * field is checked as it is typed. Submitting without a name keeps the form on screen, and
 * issuer() then completes it.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer

import app.home.databinding.IssuerFragmentBinding
import ir.elvatro.efdocclient.PromissoryFlow
import ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient.RecipientFragment
import ir.nortetec.elvatro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The issuer form, filled from the SDK user, with the Sheba checked as an IBAN and required fields. */
@RunWith(RobolectricTestRunner::class)
class IssuerTest {
    @Test
    fun issuerFormTakesTheUserAndChecksTheSheba() {
        val stub = PromissoryFlow.stubs()
        try {
            val a = PromissoryFlow.open()
            PromissoryFlow.toIssuer(a)
            val form = PromissoryFlow.binding<IssuerFragmentBinding>(a)
            assertEquals(PromissoryFlow.NATIONAL_CODE, form.nationalCodeInput.text.toString())
            // The phone shows as ten digits, without the leading zero.
            assertEquals("9121111111", form.phoneInput.text.toString())

            // 23 digits, one short of 24, give the Sheba error.
            form.issuerTypeInput.setText("82054000000000000000000")
            assertEquals(a.getString(R.string.error_issuer_sheba), form.issuerTypeInput.error)
            // 24 digits that fail the check give the general input error instead.
            form.issuerTypeInput.setText("680540000000000000000002")
            assertEquals(a.getString(R.string.issuer_input_error), form.issuerTypeInput.error)
            // Changing only the last digit makes the same length pass, so the check looks at more
            // than the length.
            form.issuerTypeInput.setText("680540000000000000000001")
            assertNull(form.issuerTypeInput.error)

            // The name is required.
            PromissoryFlow.act { form.submitButton.performClick() }
            assertTrue(PromissoryFlow.shown(a) is IssuerFragment)
            PromissoryFlow.issuer(a)
            assertTrue(PromissoryFlow.shown(a) is RecipientFragment)
        } finally {
            stub.stop()
        }
    }
}
