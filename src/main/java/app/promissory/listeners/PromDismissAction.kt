package app.promissory.listeners

import app.tasks2.BottomSheetDialog
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

/**
 * First action given to handleResult by PromResultObserver.
 */
class PromDismissAction(
    private val dialog: MyPromDialog,
    private val builder: BottomSheetDialog
) : () -> Unit {
    override fun invoke() {
        dialog.showLoading()
        builder.dismiss()
    }
}
