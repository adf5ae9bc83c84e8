/*
 * Callback for the promissory dialog with two uses. Given a byte array, it opens the system picker
 * for saving a PDF and keeps the bytes on the dialog, where PromResultCallback writes them to the
 * chosen file. Given a bottom sheet, it requests cancellation using the bank id and request id, or
 * shows an error if either source is null.
 */
package app.promissory.listeners

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import util.SnackbarUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.dto.CancelDTo
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import kotlinx.coroutines.launch

class PromActionInvoker(
    private val dialog: MyPromDialog
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (p1 is ByteArray) {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/pdf"
                putExtra(Intent.EXTRA_TITLE, "mySignedDocument.pdf")
            }
            dialog.initLauncher.launch(intent)
            dialog.signatureBytes = p1
        } else {
            val sheet = p1 as BottomSheetDialog
            val bank = dialog.refreshBankInfo()
            val data = dialog.publishInfo
            if (bank != null && data != null) {
                val requestData = CancelDTo(bank.bankId, data.requestId)
                val viewModel = dialog.promissoryViewModel
                viewModel.viewModelScope.launch {
                    viewModel.cancelPromissory(requestData)
                }
                // Collection runs in the view's lifecycle scope, so it stops when the dialog's
                // view is destroyed.
                dialog.viewLifecycleOwner.lifecycleScope.launch {
                    PromStateCollector(dialog, sheet).collectState()
                }
            } else {
                SnackbarUtils.showError(dialog.containerParentView, dialog.getString(R.string.failed_nulldata))
            }
        }
    }
}
