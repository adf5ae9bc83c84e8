/*
 * Handles a callback that receives a message string and a second value, dispatching on an integer
 * type to update one particular screen or dialog. Each branch casts the owner to its expected
 * fragment or dialog class. It then stops loading indicators, shows a message, dismisses,
 * navigates, or writes a chosen date into the view and the fragment's date model. The second
 * argument means different things per branch: a status code for type 8, a formatted date string
 * for types 5 and 9, and unused elsewhere. Any type outside 0 to 10 advances a StartFragment.
 */
package app.guarantee

import com.google.android.material.bottomsheet.BottomSheetDialog as q_2
import android.app.AlertDialog
import android.util.Log
import android.view.View
import app.home.databinding.ButtonLoadingTextBinding
import app.home.databinding.DetailsBinding
import app.home.databinding.LoadingButtonBinding
import app.home.databinding.PromissoryFormBinding
import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.details.DetailsPromissoryNoteFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalreview.FinalReviewFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.payment.PaymentFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient.RecipientFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import ir.nortetec.elvatro.ui.start.StartFragment
import util.SnackbarUtils

/**
 * Fragments and dialogs both implement this listener interface, so either can be the owner. Each
 * branch narrows it by cast and throws on a mismatch.
 */
class UiActionCallback(
    val owner: View.OnCreateContextMenuListener,
    val type: Int
) : (String, Any?) -> Unit {

    override fun invoke(message: String, statusCode: Any?) {
        when (type) {
            0 -> GuaranteeFragment.showTitle(owner as GuaranteeFragment)
            // Loading is hidden and the message shown on the dialog's container parent view before
            // the dialog is dismissed.
            1 -> {
                val dialog = owner as MyPromDialog
                MyPromDialog.hideLoading(dialog)
                SnackbarUtils.showMessage(dialog.containerParentView, message)
                Log.i("MyPromDialog", "getRequestData: $message")
                dialog.dismiss()
            }
            2 -> {
                val stateText = owner as MyPromNoteFragment
                stateText.hideLoading()
            }
            3 -> (owner as q_2).dismiss()
            4 -> (owner as AlertDialog).dismiss()
            5 -> {
                // For type 5 the message is stored as the DTO date and statusCode must be the
                // display string. A non-String statusCode throws here.
                val formattedDate = statusCode as String
                val fragment = owner as DetailsPromissoryNoteFragment
                val binding = fragment.binding!! as DetailsBinding
                val color = fragment.requireContext().getColor(2131099689)
                binding.dateText.setTextColor(color)
                Log.i(
                    "DetailsPromissoryNoteFragment",
                    "showDatePicker: selected Date: $message"
                )
                Log.i(
                    "DetailsPromissoryNoteFragment",
                    "showDatePicker: formatted date $formattedDate"
                )
                (fragment.binding!! as DetailsBinding).dateText.text = formattedDate
                // Both dateModel fields are written together, so they always describe the same
                // selection.
                fragment.dateModel.formattedDate = formattedDate
                fragment.dateModel.dtoDate = message
            }
            6 -> {
                val fragment = owner as FinalizeFragment
                fragment.stopLoading()
                // Loading stops before navigating to the destination given by the resource id.
                fragment.navController.navigate(2131361866, null, null)
            }
            7 -> (owner as FinalReviewFragment).showStatusText()
            8 -> {
                val fragment = owner as PaymentFragment
                (fragment.binding!! as LoadingButtonBinding).loadingIndicator.hide()
                // statusCode is matched against Int values. For example, 4023 navigates instead of
                // showing a snackbar, while 5009 and 5000 show fixed strings. Any other value,
                // including null, shows the message as given.
                when (statusCode) {
                    4023 -> fragment.navController.navigate(2131362696, null, null)
                    5009 -> {
                        val errorText = fragment.getString(2132017835)
                        SnackbarUtils.showMessage(fragment.requireView(), errorText)
                    }
                    5000 -> {
                        val errorText = fragment.getString(2132017951)
                        SnackbarUtils.showMessage(fragment.requireView(), errorText)
                    }
                    else -> SnackbarUtils.showMessage(fragment.requireView(), message)
                }
                val buttonText = fragment.getString(2132017947)
                (fragment.binding!! as LoadingButtonBinding).submitButton.setText(buttonText)
            }
            9 -> {
                // Follows the same date flow as type 5 but writes to the recipient form's title
                // text.
                val formattedDate = statusCode as String
                val fragment = owner as RecipientFragment
                val recipientBinding = fragment.binding!! as PromissoryFormBinding
                val color = fragment.requireContext().getColor(2131099689)
                recipientBinding.titleText.setTextColor(color)
                (fragment.binding!! as PromissoryFormBinding).titleText.text =
                    formattedDate
                fragment.dateModel.formattedDate = formattedDate
                fragment.dateModel.dtoDate = message
            }
            10 -> {
                val fragment = owner as SignFragment
                Log.i("SignFragment", "stopLoading: ")
                // Clears the loading flag, then hides the status text and indicator and shows the
                // action button again.
                fragment.loading = false
                val inputBinding = fragment.binding!! as ButtonLoadingTextBinding
                inputBinding.statusText.visibility = View.GONE
                (fragment.binding!! as ButtonLoadingTextBinding)
                    .actionButton
                    .visibility = View.VISIBLE
                (fragment.binding!! as ButtonLoadingTextBinding)
                    .loadingIndicator
                    .hide()
            }
            else -> (owner as StartFragment).navigateNext()
        }
    }
}
