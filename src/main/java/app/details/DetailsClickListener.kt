/*
 * Routes a click on the promissory note details screen by mode. Mode 0 navigates back, and mode 1
 * copies the form into the fragment's note, hands it to the shared view model and validates before
 * navigating on. Modes 2 to 4 open the date picker, and any other mode shows a persistent popup
 * message built on the screen's root view.
 */
package app.details

import android.view.View
import android.widget.TextView
import app.home.databinding.DetailsBinding
import util.BoolAttrReader
import app.promissory.publish.PublishRequestViewModel
import app.ui.ViewWrapper
import app.widget.PopupMessage
import ir.elvatro.efdocclient.ui.promissorynoteissuance.details.DetailsPromissoryNoteFragment

class DetailsClickListener(
    private val fragment: DetailsPromissoryNoteFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> fragment.navigateBack()
            1 -> {
                val binding = fragment.binding as DetailsBinding
                val note = fragment.promissoryNote
                note.dueDate = fragment.dateModel
                note.commitmentAmount = fragment.price
                note.paymentLocation = binding.paymentLocationInput.text.toString()
                note.description = binding.descriptionInput.text.toString()
                note.amountCanBeRemitted = binding.amountCanBeRemittedCheckBox.isChecked
                // When the note is marked as having no due date, the date copied from dateModel
                // just above is replaced by null.
                if (fragment.withoutDueDate) {
                    fragment.promissoryNote.dueDate = null
                }
                // The note reaches the shared view model before any check runs, so it gets the
                // edited note even when validation fails and the screen stays.
                val viewModel: PublishRequestViewModel = fragment.sharedViewModel
                viewModel._errorState.value = fragment.promissoryNote

                val context = fragment.requireContext()
                val priceInput = binding.priceInput
                val priceText = priceInput.text
                // The checks run in a fixed order: price filled, price at least the minimum, then
                // payment location filled. Only the first failing field gets an error, and
                // navigation happens only when all three pass.
                if (priceText != null && !priceText.isBlank()) {
                    val priceView: TextView = binding.priceInput
                    // The amount comes from dtoPrice, the comma-free value that PriceTextWatcher
                    // stores, not from the shown text. A value that does not parse gives null and
                    // is treated as too small. For example, a dtoPrice of 20000000 passes.
                    val amount = fragment.price.dtoPrice.toLongOrNull()
                    // Minimum accepted commitment amount
                    if (amount != null && amount >= 20000000L) {
                        // Clearing the error removes a message left on the price field by an
                        // earlier failed click.
                        priceView.error = null
                        val paymentLocationInput = binding.paymentLocationInput
                        val locationText = paymentLocationInput.text
                        if (locationText != null && !locationText.isBlank()) {
                            fragment.navController.navigate(2131362179, null, BoolAttrReader.defaultNavOptions())
                        } else {
                            paymentLocationInput.error = context.getString(2132017808)
                        }
                    } else {
                        priceView.error = context.getString(2132017197)
                    }
                } else {
                    priceInput.error = context.getString(2132017198)
                }
            }
            2 -> fragment.showDatePicker()
            3 -> fragment.showDatePicker()
            4 -> fragment.showDatePicker()
            else -> {
                // Right-to-left is set on the screen's root view itself, not only on the popup,
                // before the message is wrapped.
                val root = (fragment.binding as DetailsBinding).root
                val message = fragment.getString(2132017229)
                root.layoutDirection = View.LAYOUT_DIRECTION_RTL
                val wrapper = ViewWrapper(root, message)
                wrapper.setIcon(2131230981, 2131100531)
                wrapper.setBold()
                wrapper.setCentered()
                wrapper.setBackgroundColor(2131099782)
                wrapper.setTextColor(2131100531)
                wrapper.setMaxLines(1)
                wrapper.build()
                // The popup is read only after build(), and the cast throws if it is not a
                // PopupMessage. It is marked persistent before show().
                val popup = wrapper.popup as PopupMessage
                popup.persistent = true
                popup.show()
            }
        }
    }
}
