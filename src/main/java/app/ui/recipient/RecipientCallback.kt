/*
 * Callback whose action code decides how its argument updates a RecipientFragment. Codes 0 and 1
 * flag the national-code or phone input when the text equals the issuer's own value. Code 2 loads
 * a Recipient into the fragment and fills the form. Any other code stores an Issuer, whose values
 * the first two codes compare against.
 */
package app.ui.recipient

import app.home.databinding.PromissoryFormBinding
import ir.elvatro.efdocclient.domain.models.Issuer
import ir.elvatro.efdocclient.domain.models.Recipient
import ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient.RecipientFragment

class RecipientCallback(val fragment: RecipientFragment, val action: Int) : (Any?) -> kotlin.Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                // p1 must be a String, or the cast throws. Entering the issuer's own national code
                // sets the error on the national-code input.
                val error = (p1 as String) == fragment.issuer.nationalCode
                fragment.setFieldError(
                    error,
                    fragment.getString(app.home.R.string.identical_personal_info_error),
                    (fragment.binding as PromissoryFormBinding).secondInput
                )
            }
            1 -> {
                // Here p1 must also be a String; a match with the issuer's phone number sets the
                // phone-specific error on the third input.
                val error = (p1 as String) == fragment.issuer.phoneNumber
                fragment.setFieldError(
                    error,
                    fragment.getString(app.home.R.string.identical_phone_number_error),
                    (fragment.binding as PromissoryFormBinding).thirdInput

                )
            }
            2 -> {
                val model = p1 as Recipient
                fragment.recipient = model
                // The birthdate is also kept as dateModel, which the submit click listener writes
                // back into the recipient.
                fragment.dateModel = model.birthdate
                val binding = fragment.binding as PromissoryFormBinding
                // The fields are read back from fragment.recipient, the object just stored, so the
                // form shows the loaded model.
                binding.firstInput.setText(fragment.recipient.fullName)
                binding.secondInput.setText(fragment.recipient.nationalCode)
                binding.thirdInput.setText(fragment.recipient.phoneNumber)


                // The birthdate is shown as its formatted string in titleText.
                binding.titleText.setText(fragment.recipient.birthdate.formattedDate)
            }
            else -> {
                // Every action other than 0 to 2 expects an Issuer; another type makes the cast
                // throw.
                val user = p1 as Issuer
                fragment.issuer = user
            }
        }
    }

}
