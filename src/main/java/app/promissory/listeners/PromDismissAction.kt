/*
 * Shows the dialog's loading state and closes the bottom sheet. PromResultObserver uses it as the
 * loading action.
 */
package app.promissory.listeners

import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

class PromDismissAction(
    private val dialog: MyPromDialog,
    private val builder: BottomSheetDialog
) : () -> Unit {
    override fun invoke() {
        MyPromDialog.showLoading(dialog)
        builder.dismiss()
    }
}
