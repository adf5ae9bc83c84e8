/*
 * Handles a three-argument result callback for one of four fragments, chosen by the type code
 * given at construction. Each branch casts the fragment and the arguments to the types it expects,
 * so a type code paired with the wrong fragment or argument types throws a ClassCastException.
 * Code 0 refreshes MyPromDialog's status, 1 reports AgentBankFragment errors or reopens the
 * dialog, 2 finishes finalizing and navigates, and any other code fills PaymentFragment's list and
 * submit button.
 */
package app.promissory.listeners

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.promissory.list.confirmTrueAction
import databinding.AgentBankBinding
import app.home.databinding.FinalizeBinding
import androidx.core.content.ContextCompat as ColorStateHelper
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.dto.response.PaymentBuyResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishInfoResponseDTO
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.payment.PaymentFragment
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.launch
import util.SnackbarUtils
import java.util.Locale

class ResultCallbackHandler(private val frag: Fragment, private val type: Int) :
    (Any?, Any?, Any?) -> Unit {

    override fun invoke(
        value1: Any?,
        value2: Any?,
        value3: Any?
    ) {
        when (type) {
            0 -> {
                frag as MyPromDialog

                val data = value1 as PublishInfoResponseDTO?
                val message = value2 as String
                // The error code is cast to a non-null Int here and in branch 1, so a null third
                // argument throws in these branches.
                val errorCode = value3 as Int

                MyPromDialog.hideLoading(frag)

                if (data!= null){
                    frag.publishInfo = data
                    frag.promissoryStatus = data.state
                    MyPromDialog.updateStatus(frag, frag.publishInfo!!.state)

                    // Error code 3 overrides the status just taken from data with IS_SIGNING and
                    // shows the message in the status group; any other code hides the group with
                    // INVISIBLE, so it still takes up layout space.
                    if (errorCode == 3) {
                        MyPromDialog.updateStatus(frag, "IS_SIGNING")
                        frag.promissoryStatus = "IS_SIGNING"
                        frag.binding.statusText.text = message
                        frag.binding.group.visibility = View.VISIBLE
                    } else {
                        frag.binding.group.visibility = View.INVISIBLE
                    }

                }else{
                    SnackbarUtils.showError(
                        frag.containerParentView,
                        frag.getString(R.string.general_error)
                    )
                    frag.dismiss()
                }
            }
            1 -> {
                frag as AgentBankFragment
                val data = value1 as PublishInfoResponseDTO?
                val message = value2 as String
                val errorCode = value3 as Int

                frag.hideLoading()

                // Code 1 is the success path here: a new MyPromDialog is shown only when the
                // fragment is refreshing, and any other code shows the message as an error.
                if (errorCode != 1) {
                    SnackbarUtils.showError((frag.binding as AgentBankBinding).root, message)
                }else{
                    if (frag.isRefreshing)
                        MyPromDialog().show(frag.requireActivity().supportFragmentManager, "my_promissory_dialog")
                }

            }
            2 -> {
                frag as FinalizeFragment
                val data = value1 as Unit?
                val message = value2 as String
                val errorCode = value3 as Int?
                // Handle success
                frag.stopLoading()
                SnackbarUtils.showSuccess((frag.binding as FinalizeBinding).root, message)
                Log.i("BaseFragment", "finalizeRequest: success $message")
                val promissoryViewModel = frag.promissoryNoteViewModel
                // confirmTrueAction runs in the view model's scope, so it is not awaited before
                // the navigation below and is not cancelled when this fragment's view goes away.
                promissoryViewModel.viewModelScope.launch {
                    confirmTrueAction(promissoryViewModel)
                }
                // Navigate
                frag.navController.navigate(R.id.acceptanceFragment)
            }
            else -> {
                val data = value1 as PaymentBuyResponseDTO?
                val message = value2 as String
                val errorCode = value3 as Int?
                frag as PaymentFragment
                // Handle success
                frag.binding.loadingIndicator.hide()
                // The payment response must not be null; data!! throws otherwise.
                frag.adapter.data = data!!.paymentItems
                frag.adapter.notifyDataSetChanged()
                // The total is formatted only when its string parses as a Long; otherwise it is
                // shown unchanged. For example a sum of 1500000 becomes 1,500,000, grouped in
                // threes with commas and using the fa-IR locale's other symbols.
                var totalPrice = data.paymentItems.sumOf { it.amount }.toString()
                totalPrice = if (totalPrice.isEmpty()) {
                    ""
                } else {
                    val number = totalPrice.replace(",", "").toLongOrNull()

                    if (number != null) {
                        val symbols = DecimalFormatSymbols(Locale("fa", "IR")).apply {
                            groupingSeparator = ','
                        }
                        val formatter = DecimalFormat("#,###", symbols)
                        formatter.format(number)
                    } else {
                        totalPrice
                    }
                }
                val text1 = ColorStateHelper.getString(frag.requireContext(), R.string.send_to_payment)
                val text2 = ColorStateHelper.getString(frag.requireContext(), R.string.rial)
                // The button text is the send-to-payment label, the total, then the rial label,
                // separated by spaces.
                val finalText = "$text1 $totalPrice $text2"
                frag.binding.submitButton.setText(finalText)
                // A null payment link is stored as an empty searchText.
                frag.searchText = data.paymentLink?:""
                Log.i("PaymentFragment", "fetchPayments: paymentUrl :${frag.searchText } ")
            }
        }
    }
}
