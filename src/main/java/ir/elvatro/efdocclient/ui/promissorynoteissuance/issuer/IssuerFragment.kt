/*
 * Prefills and checks the issuer step of promissory note issuance. On view creation it resets the
 * shared signing state and binds the publish view model and this fragment to the layout. It then
 * reads the user's national code and phone number from the signing view model's msauManager and
 * writes them into the form. A NumericWatcher on the phone field is also published through
 * FileUtils.numericWatcher, which RecipientFragment later reads and detaches, so the two screens
 * share that one slot.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.signing.DispatchLambda
import app.ui.base.BaseBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import app.home.databinding.IssuerFragmentBinding
import ir.elvatro.efdocclient.R
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel
import files.FileUtils
import watcher.MaxLengthWatcher
import watcher.NumericWatcher

@AndroidEntryPoint
class IssuerFragment : BaseBindingFragment<IssuerFragmentBinding>() {
    private val issuanceViewModel: SigningViewModel by activityViewModels()
    private val noteViewModel: PublishRequestViewModel by activityViewModels()

    lateinit var phoneNumber: String
    lateinit var nationalCode: String

    override fun createBinding(layoutInflater: LayoutInflater): IssuerFragmentBinding = IssuerFragmentBinding.inflate(layoutInflater)

    fun navigateToNextStep() {
        navController.navigate(R.id.action_issuerFragment_to_receiverFragment, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        issuanceViewModel.resetSigningState()
        binding.datePicker.titleText.text = getString(R.string.text_payable_document)
        binding.datePicker.subtitleText.isVisible = false

        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            viewModel = noteViewModel
            fragment = this@IssuerFragment
        }

        binding.datePicker.backButton.setOnClickListener { navigateBack() }

        // setFieldValues must run after these two assignments, since it reads both lateinit fields
        // and reading either before it is set throws.
        nationalCode = issuanceViewModel.msauManager.getUserNationalCode()
        phoneNumber = issuanceViewModel.msauManager.getUserPhoneNumber()
            .let { number ->
                if (number.startsWith("98"))
                    number.removePrefix("98")
                else
                    number
            }

        setFieldValues()

        // The watcher is stored globally so it can be detached later
        val mobileNumberInput = binding.phoneInput
        val numericWatcher = NumericWatcher(mobileNumberInput)
        // Overwrites whatever watcher another screen stored in the shared slot, so only the most
        // recent one can be found and removed later.
        FileUtils.numericWatcher = numericWatcher
        mobileNumberInput.addTextChangedListener(numericWatcher)

        // On each report the callback sets or clears the field error from the watcher's flag, and
        // it runs the follow-up check only when the flag is false.
        binding.issuerTypeInput.addTextChangedListener(
            MaxLengthWatcher(24) { error ->
                binding.issuerTypeInput.error =
                    if (error) getString(R.string.error_issuer_sheba)
                    else null
                // A full-length Sheba is then checked as an IBAN (DispatchLambda kind 2).
                if (!error) DispatchLambda(2, this).invoke(binding.issuerTypeInput.text.toString())
            }
        )
    }

    /**
     * nationalCodeInput is filled with the national code and phoneInput with the phone number.
     */
    private fun setFieldValues() {
        val phoneNumberContainer = binding.nationalCodeInput
        phoneNumberContainer.setText(nationalCode)

        val nationalCodeContainer = binding.phoneInput
        nationalCodeContainer.setText(phoneNumber)

        phoneNumberContainer.resetStyle()
        nationalCodeContainer.resetStyle()
    }
}
