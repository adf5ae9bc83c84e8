/*
 * Wraps a fragment and a numeric selector as a no-argument callback, so one class can serve as the
 * deferred UI step for several screens. Each kind must be paired with its matching fragment type.
 */
package app.guarantee

import androidx.fragment.app.Fragment
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalreview.FinalReviewFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.payment.PaymentFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment

/**
 * Runs a per-fragment UI action chosen by [kind]: restores the submit button text and
 * resets the loading view (0, 3, 4), or triggers the fragment's own loading step (1, 2, else).
 */
class GuaranteeFragmentActions(
    private val fragment: Fragment,
    private val kind : Int
) : Function0<Unit> {
    /**
     * Every branch casts without checking, so a kind paired with the wrong fragment type throws
     * ClassCastException. Kinds outside 0 to 4 fall through to the SignFragment branch.
     */
    override fun invoke() {
        when(kind){
            0 -> {
                // The !! throws if this runs after the GuaranteeFragment's binding has been
                // cleared, so it must run while the view still exists.
                val binding = (fragment as GuaranteeFragment).binding!!
                val sendBtnString = fragment.getString(R.string.send_button_text)
                binding.titleButton.setText(sendBtnString)
                binding.loadingIndicator.hide()
            }
            1 -> {
                // Unlike kinds 2 and else, this calls a static helper on MyPromDialog and passes
                // the dialog in.
                MyPromDialog.showLoading(fragment as MyPromDialog)
            }
            2 -> {
                (fragment as FinalizeFragment).startLoading()
            }
            3 -> {
                val binding = (fragment as FinalReviewFragment).binding
                val sendBtnString =  fragment.getString(R.string.send_button_text)
                binding.submitButton.setText(sendBtnString)
                binding.statusView.hide()
            }
            4 -> {
                val binding = (fragment as PaymentFragment).binding
                binding.loadingIndicator.hide()
                val sendBtnString =  fragment.getString(R.string.send_button_text)
                binding.submitButton.setText(sendBtnString)
            }
            else -> {
                (fragment as SignFragment).startLoading()
            }
        }
    }
}
