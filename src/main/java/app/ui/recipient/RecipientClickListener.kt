/*
 * Click listener for the recipient form, with behaviour chosen by action code. Code 1 copies the
 * form into the fragment's recipient, publishes it to the view model, validates it and navigates
 * to contract drafting. Code 0 defers to navigateToNextStep, and every other code opens the date
 * picker. Validation differs by person type: a natural person needs a checksummed 10-digit
 * national code and a number starting with 9, and otherwise an 11-digit code and a number starting
 * with 0 are required.
 */
package app.ui.recipient

import android.util.Log
import android.view.View
import android.widget.RadioButton
import androidx.navigation.fragment.findNavController
import util.BoolAttrReader
import app.home.databinding.PromissoryFormBinding
import util.SnackbarUtils
import ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient.RecipientFragment

class RecipientClickListener(val fragment: RecipientFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            1 -> {
                val binding = fragment.binding as PromissoryFormBinding


                Log.i("RecipientFragment", "getDataFromInputs: " + binding + ".recipientPersonType.selectedItem.toString()")


                val recipient = fragment.recipient


                // An option must be checked: with none, the id is -1 and the lookup finds no view
                // to read text from.
                val selectedRadio = fragment.requireActivity().findViewById<RadioButton>(binding.optionGroup.checkedRadioButtonId).text.toString()
                recipient.recipientType = selectedRadio


                recipient.fullName = binding.firstInput.text.toString()
                recipient.nationalCode = binding.secondInput.text.toString()
                recipient.phoneNumber = binding.thirdInput.text.toString()
                recipient.birthdate = fragment.dateModel


                // The recipient is published before validation, so the view model holds these
                // values even when a check below returns early.
                fragment.noteViewModel._submitState.value = fragment.recipient

                if (fragment.isNaturalPerson) {
                    // validateInputs runs first; if it fails, no code- or phone-specific snackbar
                    // is shown.
                    if (!fragment.validateInputs()) return
                    
                    // اعتبارسنجی کد ملی
                    var isNationalCodeValid = false
                    val nationalCode = binding.secondInput.text.toString()
                    // Example 1234567891: weights 10 down to 2 on the first nine digits give 210,
                    // and 210 % 11 = 1. Since r < 2, the check digit is 1, which matches the last
                    // digit.
                    if (nationalCode.length == 10) {
                        // A repeated single digit is rejected even when it passes the checksum:
                        // 1111111111 gives sum 54, r 10, check digit 1.
                        val allDigitsEqual = nationalCode.all { it == nationalCode[0] }
                        if (!allDigitsEqual) {
                            var sum = 0
                            for (i in 0 until 9) {
                                sum += (10 - i) * (nationalCode[i] - '0')
                            }
                            val r = sum % 11
                            val checkDigit = if (r < 2) r else 11 - r
                            isNationalCodeValid = (nationalCode[9] - '0' == checkDigit)
                        }
                    }


                    // Pattern.matches needs the whole string to match, so only ten digits starting
                    // with 9 pass, such as 9123456789; a leading 0 or country code fails.
                    val isPhoneValid = java.util.regex.Pattern.matches("9\\d{9}", binding.thirdInput.text.toString())
                    // Each failing check shows its own snackbar before the single return below.
                    if (!isNationalCodeValid) SnackbarUtils.showSnackbar(fragment.requireView(), fragment.getString(app.home.R.string.invalid_national_code))
                    if (!isPhoneValid) SnackbarUtils.showSnackbar(fragment.requireView(), fragment.getString(app.home.R.string.invalid_phone_number))
                    if (!isNationalCodeValid || !isPhoneValid) return
                } else {
                    if (!fragment.validateInputs()) return
                    // اعتبارسنجی شناسه حقوقی
                    val isLegalCodeValid = binding.secondInput.text.toString().let { input ->
                        if (input.length == 11 && !(input.all { it == input[0] })) {
                            val coefficients = intArrayOf(29, 27, 23, 19, 17, 29, 27, 23, 19, 17)
                            val sum = (0..9).sumOf { i -> (input[i] - '0' + (input[9] - '.')) * coefficients[i] }
                            val checkDigit = sum % 11
                            (input[10] - '0') == (if (checkDigit == 10) 0 else checkDigit)
                        } else false
                    }
                    // The number must be 0 followed by 10 or 11 digits, so 11 or 12 characters in
                    // all.
                    val isLegalPhoneValid = java.util.regex.Pattern.matches("0\\d{2,3}\\d{8}", binding.thirdInput.text.toString())
                    if (!isLegalCodeValid) SnackbarUtils.showSnackbar(fragment.requireView(), fragment.getString(app.home.R.string.invalid_legal_code))
                    if (!isLegalPhoneValid) SnackbarUtils.showSnackbar(fragment.requireView(), fragment.getString(app.home.R.string.invalid_legal_phone_number))
                    if (!isLegalCodeValid || !isLegalPhoneValid) return
                }


                // Reached only when every check for the chosen person type passed.
                fragment.findNavController().navigate(app.home.R.id.action_recipientFragment_to_contractDraftingFragment, null, BoolAttrReader.defaultNavOptions())
            }
            2 -> {
                fragment.showDatePicker()
            }

            3 -> fragment.showDatePicker()
            // Action 0 skips the form handling and leaves navigation to the fragment.
            0 -> fragment.navigateToNextStep()
            else -> fragment.showDatePicker()
        }
    }

}
