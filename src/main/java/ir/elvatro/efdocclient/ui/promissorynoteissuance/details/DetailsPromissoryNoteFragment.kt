/*
 * Collects a promissory note's details on a screen whose view models are scoped to the activity,
 * so the other screens of the publish flow share their state. Choosing a radio button puts the
 * user's id on the debtor or creditor side of the draft, and the date dialog fills dateModel.
 * Price input, submit and back are handled by helpers that receive this fragment itself. Error
 * messages from the shared view model appear as snackbars.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.home.databinding.DetailsBinding
import app.datepicker.DatePickerDialog
import details.BaseDetailsFragment
import app.details.DetailsClickListener
import app.details.PriceTextWatcher
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.domain.models.DateModel
import ir.elvatro.efdocclient.domain.models.DetailsPromissoryNote
import ir.elvatro.efdocclient.domain.models.Price
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel

@AndroidEntryPoint
class DetailsPromissoryNoteFragment : BaseDetailsFragment<DetailsBinding>() {

    /**
     * Scoped to the activity; its signing state is reset every time this view is created.
     */
    private val promissoryNoteViewModel: SigningViewModel by activityViewModels()
    val sharedViewModel: PublishRequestViewModel by activityViewModels()
    /**
     * Draft of the note that the radio group writes debtor and creditor into.
     */
    var promissoryNote =  DetailsPromissoryNote()
    var isEditable = false
    var dateModel = DateModel()

    var price = Price()
    /** Set when the note is issued without a due date; the stored due date is then cleared. */
    var withoutDueDate = false

    override fun navigateBack() {
        navController.navigate(R.id.action_detailsPromissoyNoteFragment_to_publishRequestFragment)
    }

    override fun createBinding(layoutInflater: LayoutInflater): DetailsBinding {
        return DetailsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        promissoryNoteViewModel.resetSigningState()
        binding.toolbar.apply {
            titleText.text = getString(R.string.details_promissory_note_title)
            subtitleText.visibility = View.GONE
            backButton.setOnClickListener {
                // The toolbar's back only leaves when isValidForm passes; otherwise the user stays
                // on the form.
                if (isValidForm()) {
                    navigateToPublishRequest()
                }

            }
        }

        // Each non-null error is shown once and then errorMessage() is called on the shared view
        // model; a null value is ignored.
        sharedViewModel.errorState.observe(viewLifecycleOwner) {
            it?.let {
                showShortSnackBar(it)
                sharedViewModel.errorMessage()
            }

        }


        // The two choices exclude each other: paying sets debtor to myId and clears creditor, and
        // collecting does the reverse. Any other id leaves both fields as they were.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {
                R.id.radio_payment_date -> {
                    promissoryNote.debtor = myId
                    promissoryNote.creditor = ""
                }

                R.id.radio_collection_date -> {
                    promissoryNote.debtor = ""
                    promissoryNote.creditor = myId
                }


            }
        }


        // The button and the date text open the same dialog.
        binding.actionButton.setOnClickListener {
            showDatePicker()
        }
        binding.dateText.setOnClickListener {
            showDatePicker()
        }
        // The arrow, the container and the icon all lead to the same signer screen.
        binding.signerArrow.setOnClickListener {
            navController.navigate(R.id.action_detailsPromissoryNoteFragment_to_signerFragment)
        }
        binding.signerContainer.setOnClickListener {
            navController.navigate(R.id.action_detailsPromissoryNoteFragment_to_signerFragment)
        }
        binding.signerIcon.setOnClickListener {
            navController.navigate(R.id.action_detailsPromissoryNoteFragment_to_signerFragment)
        }
        // Submit: store the details, validate them and go on to the final review (J7).
        binding.submitButton.setOnClickListener(DetailsClickListener(this, 1))
        // The watcher gets the fragment itself rather than a single value.
        binding.priceInput.addTextChangedListener(PriceTextWatcher(this))

    }

    fun showDatePicker() {
        val datePickerDialog = DatePickerDialog().apply {
            // The dialog opens on today's date. The chosen date is shown and kept in dateModel,
            // which the submit stores as the due date.
            selectToday = true
            // The key is kept as dtoDate, and the dialog's date goes both to formattedDate and to
            // the date field.
            onDateSelected = { key, persianDate ->
                dateModel.apply { dtoDate = key; formattedDate = persianDate.toString() }
                this@DetailsPromissoryNoteFragment.binding.dateText.setText(persianDate)
            }
        }
        datePickerDialog.show(
            requireActivity().supportFragmentManager,
            "FarsiDatePicker"
        )
    }

}
