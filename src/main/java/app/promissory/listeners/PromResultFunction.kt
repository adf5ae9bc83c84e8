/*
 * Success handler for the cancel request: it hides loading, shows a success snackbar, resets the
 * view model's cancel state and closes both the sheet and the promissory dialog.
 */
package app.promissory.listeners

import androidx.lifecycle.viewModelScope
import util.SnackbarUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import kotlinx.coroutines.launch

class PromResultFunction(
    private val dialog: MyPromDialog,
    private val builder: BottomSheetDialog
) : (Any?, String, Int?) -> Unit {
    override fun invoke(p1: Any?, p2: String, p3: Int?) {
        MyPromDialog.hideLoading(dialog)
        SnackbarUtils.showSuccess(dialog.containerParentView, dialog.getString(R.string.success_operation))
        val viewModel = dialog.promissoryViewModel
        viewModel.viewModelScope.launch {
            viewModel.resetCancelState()
        }
        builder.dismiss()
        dialog.dismiss()
    }
}
