package ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient

import app.home.databinding.PromissoryFormBinding
import ir.elvatro.efdocclient.PromissoryFlow
import ir.elvatro.efdocclient.ui.promissorynoteissuance.details.DetailsPromissoryNoteFragment
import ir.nortetec.elvatro.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recipient form refuses the issuer's own national code, a national code with a wrong check digit and a legal ID that fails its checksum. */
@RunWith(RobolectricTestRunner::class)
class RecipientTest {
    @Test
    fun recipientIdsAreChecked() {
        val stub = PromissoryFlow.stubs()
        try {
            val a = PromissoryFlow.open()
            PromissoryFlow.toIssuer(a)
            PromissoryFlow.issuer(a)
            // The issuer's own national code: refused, the form cannot be sent.
            val form = PromissoryFlow.binding<PromissoryFormBinding>(a)
            form.secondInput.setText(PromissoryFlow.NATIONAL_CODE)
            assertEquals(a.getString(app.home.R.string.identical_personal_info_error), form.secondInput.error)
            assertFalse(form.submitButton.isEnabled)
            val invalid = a.getString(app.home.R.string.invalid_national_code)
            PromissoryFlow.recipient(a, "0087654321")
            assertTrue(PromissoryFlow.shown(a) is RecipientFragment)
            assertTrue(PromissoryFlow.texts(a.window.decorView).contains(invalid))

            // A legal person: an 11-digit ID with a wrong check digit and a landline number.
            PromissoryFlow.act { form.optionGroup.check(app.home.R.id.radioCompany) }
            form.firstInput.setText("Company"); form.secondInput.setText("10100000001"); form.thirdInput.setText("02112345678")
            // the natural person's 10-character checks no longer apply to the 11-character ID and landline
            assertNull(form.secondInput.error); assertNull(form.thirdInput.error)
            assertTrue(form.submitButton.isEnabled)
            PromissoryFlow.act { form.submitButton.performClick() }
            // its snackbar shows once the national code's, still on screen, has gone
            ProgramStart.until { PromissoryFlow.texts(a.window.decorView).contains(a.getString(app.home.R.string.invalid_legal_code)) }
            assertTrue(PromissoryFlow.shown(a) is RecipientFragment)

            PromissoryFlow.act { form.optionGroup.check(app.home.R.id.radioLegal) }
            PromissoryFlow.recipient(a, "0087654326")
            assertTrue(PromissoryFlow.shown(a) is DetailsPromissoryNoteFragment)
        } finally {
            stub.stop()
        }
    }
}
