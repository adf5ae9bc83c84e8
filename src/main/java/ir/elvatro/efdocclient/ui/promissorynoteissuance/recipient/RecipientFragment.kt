/*
 * Collects the recipient of a promissory note and switches the form between natural-person and
 * company modes. Each mode swaps the length filters, labels, date fields and text watchers on
 * secondInput and thirdInput. The watchers are kept in two fields plus the shared
 * FileUtils.numericWatcher slot, so the next mode can detach them. Full-length entries are passed
 * to RecipientCallback, and _noteState values go to RecipientCallback kind 3. A submitState result
 * routes to signing as in the final review step, and the date picker fills dateModel.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseBindingFragment
import app.ui.recipient.RecipientCallback
import app.ui.recipient.RecipientClickListener
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import app.home.databinding.PromissoryFormBinding
import app.datepicker.DatePickerDialog
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.domain.models.DateModel
import ir.elvatro.efdocclient.domain.models.Issuer
import ir.elvatro.efdocclient.domain.models.Recipient
import ir.elvatro.efdocclient.util.components.EfdocclientEditText
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel
import timber.log.Timber
import files.FileUtils
import watcher.MaxLengthWatcher
import watcher.NumericWatcher

@AndroidEntryPoint
class RecipientFragment : BaseBindingFragment<PromissoryFormBinding>() {
    private val issuanceViewModel: SigningViewModel by activityViewModels()
    val noteViewModel: PublishRequestViewModel by activityViewModels()
    /**
     * These models and the mode flag are fragment fields, not view state, so they keep their
     * values when the view is rebuilt while the fragment sits on the back stack.
     */
    var issuer = Issuer()
    var recipient = Recipient()
    var dateModel = DateModel()
    var isNaturalPerson = true
    /**
     * Kept so that each mode switch can detach exactly the watchers the last natural-person setup
     * added.
     */
    private var secondLengthWatcher: MaxLengthWatcher? = null
    private var thirdLengthWatcher: MaxLengthWatcher? = null

    override fun createBinding(layoutInflater: LayoutInflater): PromissoryFormBinding =
            PromissoryFormBinding.inflate(layoutInflater)

    fun navigateToNextStep() {
        navController.navigate(R.id.action_recipientFragment_to_reviewCreatedFragment, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.dataHolder.titleText.text = getString(R.string.text_payable_document)
        binding.dataHolder.subtitleText.isVisible = false
        issuanceViewModel.resetSigningState()

        binding.dataHolder.backButton.setOnClickListener { navigateBack() }

        noteViewModel.submitState.observe(viewLifecycleOwner) {
            val args = Bundle().apply {
                putString("requestUuid", it.requestId)
                putParcelable("oldToken", it.oldToken)
            }
            // The destination depends on the token's error flag: false leads to internal signing
            // and true to the sign status screen, both with the same request id and token.
            if (!it.oldToken.isError) navController.navigate(
                R.id.action_recipientFragment_to_internalSigningFragment,
                args
            )
            else navController.navigate(
                R.id.action_recipientFragment_to_signStatus,
                args
            )
        }

        noteViewModel.failureState.observe(viewLifecycleOwner) {
            Timber.e("!adaSAd: $it", )
        }

        // Checking radioLegal puts the form in natural-person mode, and any other checked id
        // selects company mode.
        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.radioLegal) {
                isNaturalPerson = true
                configureNaturalInputs()
            } else {
                isNaturalPerson = false
                configureCompanyInputs()
            }
        }

        binding.submitButton.setOnClickListener {
            // validateInputs runs only in company mode. In natural-person mode the length watchers
            // and setFieldError control the button instead, so a press goes straight to
            // RecipientClickListener kind 1.
            if (!isNaturalPerson && !validateInputs()) return@setOnClickListener
            RecipientClickListener(this, 1).onClick(it)
        }

        // The issuer the previous step stored, whom the recipient must not be (see the length watchers).
        noteViewModel._noteState.observe(viewLifecycleOwner, Observer(RecipientCallback(this, 3)))

        // Three views open the same picker, and company mode hides all three.
        binding.titleText.setOnClickListener { showDatePicker() }
        binding.firstLabel.setOnClickListener { showDatePicker() }
        binding.container.setOnClickListener { showDatePicker() }

        when {
            // Applies the mode the flag holds. The flag starts true, so a new fragment opens in
            // natural-person mode, while a rebuilt view keeps the last chosen mode.
            !isNaturalPerson -> configureCompanyInputs()
            else -> configureNaturalInputs()
        }
    }

    fun configureCompanyInputs() {
        // setFilters replaces every filter on the field, so switching modes sets the limit to 11
        // here and back to 10 for natural persons rather than stacking both.
        binding.secondInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        binding.thirdInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        binding.secondLabel.text = getString(R.string.text_issuer_national_code)

        val secondInput = binding.secondInput
        val numericWatcher = FileUtils.numericWatcher
        if (numericWatcher != null) {
            secondInput.removeTextChangedListener(numericWatcher)
        }
        // The slot is cleared whether or not it held this field's watcher, so a watcher stored by
        // the issuer screen is dropped here too.
        FileUtils.numericWatcher = null
        secondLengthWatcher?.let { secondInput.removeTextChangedListener(it) }
        thirdLengthWatcher?.let { binding.thirdInput.removeTextChangedListener(it) }
        secondLengthWatcher = null
        thirdLengthWatcher = null
        secondInput.error = null
        binding.thirdInput.error = null
        // setFieldError may have disabled the button in natural-person mode, and company mode has
        // no watcher that would enable it again.
        binding.submitButton.isEnabled = true

        binding.titleText.isVisible = false
        binding.container.isVisible = false
        binding.firstLabel.isVisible = false
        // The date fields are hidden in this mode, so a date picked earlier is cleared as well.
        dateModel.dtoDate = null

    }

    fun configureNaturalInputs() {
        binding.secondInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
        binding.thirdInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))

        // The watcher is stored globally so it can be detached for company input
        val secondInput = binding.secondInput
        // Watchers from an earlier call are detached before new ones are added, and company
        // mode detaches the NumericWatcher and the length watchers added below.
        FileUtils.numericWatcher?.let { secondInput.removeTextChangedListener(it) }
        secondLengthWatcher?.let { secondInput.removeTextChangedListener(it) }
        thirdLengthWatcher?.let { binding.thirdInput.removeTextChangedListener(it) }
        // The new watcher takes over the shared slot, so the next switch to company mode removes
        // this one.
        val numericWatcher = NumericWatcher(secondInput)
        FileUtils.numericWatcher = numericWatcher
        secondInput.addTextChangedListener(numericWatcher)

        // This watcher goes through setFieldError, so a flagged phone number disables submit until
        // it passes again. The national code watcher below only sets the field error and leaves
        // the button alone.
        binding.thirdInput.addTextChangedListener(
                MaxLengthWatcher(10) { error ->
                    setFieldError(
                        error,
                        requireContext().getString(R.string.error_phone_number),
                        binding.thirdInput
                    )
                    // A full-length number is then compared with the issuer's (RecipientCallback kind 1).
                    if (!error) RecipientCallback(this, 1)(binding.thirdInput.text.toString())
                }.also { thirdLengthWatcher = it }
        )

        binding.secondInput.addTextChangedListener(
                MaxLengthWatcher(10) { error ->
                    binding.secondInput.error =
                        if (error) requireContext().getString(R.string.error_national_code)
                        else null
                    // A full-length code is then compared with the issuer's (RecipientCallback kind 0).
                    if (!error) RecipientCallback(this, 0)(binding.secondInput.text.toString())
                }.also { secondLengthWatcher = it }
        )

        binding.secondLabel.text = getString(R.string.text_issuer_main_identifier)

        binding.titleText.isVisible = true
        binding.firstLabel.isVisible = true
        binding.container.isVisible = true
    }

    /**
     * Checks name, national code and then phone, and stops at the first field FileUtils.checkField
     * rejects, so only that field shows its error.
     */
    fun validateInputs(): Boolean {
        if (!FileUtils.checkField(requireContext(), binding.firstInput, R.string.error_issuer_name))
            return false

        if (!FileUtils.checkField(
                        requireContext(),
                        binding.secondInput,
                        R.string.error_issuer_national_code
                )
        )
            return false

        if (!FileUtils.checkField(requireContext() , binding.thirdInput, R.string.error_issuer_phone))
            return false
        
        return true
    }

    /**
     * The field error and the submit button change together: an error disables submission, and
     * clearing it enables submission again.
     */
    fun setFieldError(error: Boolean, errStr: String, field: EfdocclientEditText) {
        if (error) {
            field.error = errStr
            binding.submitButton.isEnabled = false
        } else {
            field.error = null
            binding.submitButton.isEnabled = true
        }
    }

    fun showDatePicker() {
        // Each call creates a new dialog and shows it on the activity's fragment manager under the
        // tag "FarsiDatePicker".
        DatePickerDialog().also {
            // The picker reports the yyyymmdd key (sent as the birth date) and the display text.
            it.onDateSelected = { key, display ->
                dateModel.apply {
                    dtoDate = key
                    formattedDate = display.toString()

                    // The title shows the display text, while dtoDate keeps the key.
                    binding.titleText.text = display
                }
            }
            it.show(this@RecipientFragment.requireActivity().supportFragmentManager, "FarsiDatePicker")
        }
    }
}
