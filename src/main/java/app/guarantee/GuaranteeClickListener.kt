package app.guarantee

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.signing.SigningViewModel
import files.FileUtils
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.dto.request.GuaranteeRequestDTO
import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment
import kotlinx.coroutines.launch

/**
 * Click listener implementation for guarantee fragment actions.
 * Supports two modes of operation:
 * - Mode 0: Navigate back in the fragment hierarchy
 * - Default: Submit guarantee request with validated form data
 *
 * The implementation performs validation checks for all required fields:
 * - Issuer national code
 * - Unique promissory ID
 * - Guarantor full name
 * - Sheba number
 * - Payment location
 * - Residence
 *
 * @property fragment The [GuaranteeFragment] instance that owns the guarantee UI and handles navigation/actions.
 * @property kind Integer identifier that determines the click behavior:
 * - 0: Navigate back
 * - else: Submit guarantee request
 *
 * @constructor Creates a [GuaranteeClickListener]
 */
class GuaranteeClickListener(
    private val fragment: GuaranteeFragment,
    private val kind : Int
) : View.OnClickListener {
    /**
     * Kind 0 goes back; every other kind submits the form.
     */
    override fun onClick(v: View?) {
        // The DTO is built before any validation, so a null user UUID throws
        // UninitializedPropertyAccessException even when the form would fail validation.
        when(kind){
            0 -> {
                fragment.navigateBack()
            }
            else -> {
                // Build the GuaranteeRequestDTO object from the form fields
                val dto = GuaranteeRequestDTO(
                    bankId = "300",
                    uuid = (fragment.phoneViewModel as SigningViewModel).msauManager.getUserUUID()
                        ?: throw UninitializedPropertyAccessException("lateinit property uuid has not been initialized"),
                    promissoryId = fragment.binding!!.uniquePromId.text.toString(),
                    guaranteeType = "I",
                    guaranteeNN = fragment.nationalCode,
                    guaranteeCellphone = fragment.phoneNumber,
                    guaranteeFullName = fragment.binding!!.guarantorFullName.text.toString(),
                    guaranteeAccountNumber = "IR" + fragment.binding!!.guarantorShebaNumber.text,
                    guaranteeAddress = fragment.binding!!.guarantorResidence.text.toString(),
                    paymentPlace = fragment.binding!!.paymentLocation.text.toString(),
                    description = fragment.binding!!.issuerName.text.toString(),
                    issuerNN = fragment.binding!!.guaranteeIssuerNationalCode.text.toString()
                )

                // Validate the form
                if (FileUtils.checkField(
                        fragment.requireContext(),
                        fragment.binding!!.guaranteeIssuerNationalCode,
                        R.string.security_card_id
                    )
                ) {
                    // Checks run in field order and stop at the first failure, so each tap flags
                    // only the earliest invalid field.
                    if (FileUtils.checkField(
                            fragment.requireContext(),
                            fragment.binding!!.uniquePromId,
                            R.string.commitment_id
                        )
                    ) {
                        if (FileUtils.checkField(
                                fragment.requireContext(),
                                fragment.binding!!.guarantorFullName,
                                R.string.fullname
                            )
                        ) {
                            // This field holds the Sheba number without its country code; "IR" is
                            // prepended when the DTO is built.
                            if (FileUtils.checkField(
                                    fragment.requireContext(),
                                    fragment.binding!!.guarantorShebaNumber,
                                    R.string.sheba_number
                                )
                            ) {
                                if (FileUtils.checkField(
                                        fragment.requireContext(),
                                        fragment.binding!!.paymentLocation,
                                        R.string.issuance_place_hint
                                    )
                                ) {
                                    // Payment location and residence are both checked with the
                                    // issuance_place_hint label.
                                    if (FileUtils.checkField(
                                            fragment.requireContext(),
                                            fragment.binding!!.guarantorResidence,
                                            R.string.issuance_place_hint
                                        )
                                    ) {
                                        // Trigger the request in the ViewModel
                                        (fragment.guaranteeViewModel as GuaranteeViewModel).viewModelScope.launch {
                                            // Runs in viewModelScope, so the request carries on if
                                            // the fragment's view is destroyed mid-call.
                                            guaranteeRequestCoroutine(
                                                (fragment.guaranteeViewModel as GuaranteeViewModel),
                                                dto
                                            )
                                        }
                                        // Collection is tied to the view lifecycle and cancelled
                                        // with the view; every tap that passes validation starts
                                        // another request and another collector.
                                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                                            GuaranteeLifecycleCollector(fragment)()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
