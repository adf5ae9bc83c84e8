/*
 * Walks the guarantee form in the running client, where the user guarantees an already issued
 * note. The form is first submitted incomplete and must stay on screen, then it is completed.
 * Submitting files a guarantee request, stores its id in shared preferences and opens the sign
 * screen flagged as coming from a guarantee. The SDK user's approval then signs the request on the
 * server.
 */
package ir.elvatro.efdocclient.ui.guarantee

import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.SdkUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuaranteeFragmentTest {
    private val user = SdkUser()

    @After
    fun stop() = user.stop()

    @Test
    fun aGuaranteeRequestOnAnIssuedNoteGoesOnToSigning() {
        user.start()
        val stub = user.stubs
        EfdocStart.issuedNote(user, "0012345678") // an issued note of issuer 0012345678; the user guarantees it as 0011111111
        val activity = EfdocStart.open("0011111111")
        EfdocStart.host(activity).navController.navigate(R.id.action_signature_to_CEFragment)
        ProgramStart.idle()
        val form = EfdocStart.shown(activity) as GuaranteeFragment
        form.binding.run {
            // The form is prefilled from the logged-in user: the national code as it is, and the
            // phone without its first two characters.
            assertEquals("0011111111", nationalCodeInput.text.toString())
            assertEquals(user.phone.substring(2), phoneNumberInput.text.toString())
            guaranteeIssuerNationalCode.setText("0012345678")
            // The note is named by the promissoryId that EfdocStart kept for the issued note.
            uniquePromId.setText(EfdocStart.promissoryId)
            guarantorFullName.setText("Gita Guarantor")
            titleButton.performClick() // the Sheba number is missing: nothing is sent
            ProgramStart.idle()
            assertTrue(EfdocStart.shown(activity) is GuaranteeFragment)
            // The Sheba is typed as 24 digits without a prefix.
            guarantorShebaNumber.setText("111111111111111111111111")
            paymentLocation.setText("Tehran")
            guarantorResidence.setText("Shiraz")
            issuerName.setText("Ali Issuer")
            titleButton.performClick()
        }
        ProgramStart.idle()
        // The filed request's id is read from the "MyPrefs" store, where the client keeps it for
        // the later steps.
        val requestId = activity.getSharedPreferences("MyPrefs", 0).getString("requestId", null)
        assertNotNull(requestId)
        val sign = EfdocStart.shown(activity) as SignFragment
        assertTrue(sign.fromGuarantee)
        sign.binding.actionButton.performClick()
        ProgramStart.idle()
        // Approval on the SDK side completes the signing; until() then waits for the client to
        // reach the notes list.
        user.approve()
        user.until { EfdocStart.shown(activity) is MyPromNoteFragment }
        // Signing alone leaves the request SIGNED, not finalized.
        assertEquals("SIGNED", stub.promissory().state(requestId!!))
    }
}
