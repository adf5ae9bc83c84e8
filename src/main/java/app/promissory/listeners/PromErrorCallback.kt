/*
 * Error handler for the cancel request: it hides loading, shows the message in an error snackbar
 * and closes the bottom sheet.
 */
package app.promissory.listeners

import android.util.Log
import util.SnackbarUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

class PromErrorCallback(
    private val dialog: MyPromDialog,
    private val builder: BottomSheetDialog
) : (String, Int?) -> Unit {

    override fun invoke(p1: String, p2: Int?) {
        MyPromDialog.hideLoading(dialog)
        try {
            SnackbarUtils.showError(dialog.containerParentView, p1)
        } catch (e: Exception) {
            android.util.Log.e("MyPromDialog", "Error showing notification: ${e.message}")
            SnackbarUtils.showError(dialog.binding!!.root, p1)
        }
        builder.dismiss()
    }
}
