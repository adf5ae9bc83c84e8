/*
 * Routes taps on the promissory dialog's buttons. Kind 0 shows the unsigned PDF in an alert
 * dialog, and 1 opens a bottom sheet that asks the user to confirm cancellation. Any other kind
 * sends the main button to the publish, sign or finalize screen, depending on the request status.
 * Every path first needs the dialog's publishInfo and shows the null-data error snackbar without
 * it. The PDF viewer and the cancel sheet both receive a PromActionInvoker, which either saves
 * signed bytes or runs the cancel request.
 */
package app.promissory.listeners

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.home.databinding.PdfViewBinding
import app.promissory.list.BottomSheetShowListener
import app.promissory.list.DismissDialogClickListener
import util.SnackbarUtils
import app.ui.clicks.ClickDispatcher
import files.FileUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

class PromButtonClickListener(
    private val dialog: MyPromDialog,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kind 0 shows the unsigned PDF, kind 1 opens the cancel sheet, any other kind is the main
     * button, routed by the request state.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // The view is force-unwrapped, so a null view throws before any handler runs.
            0 -> pdfClick(v!!)
            1 -> cancelClick(v!!)
            else -> mainClick(v!!)
        }
    }

    fun mainClick(view: View) {
        // Both publishInfo and promissoryStatus must be set. Status strings are matched exactly,
        // so an unknown status falls through to the unhandled-state error.
        val status = dialog.promissoryStatus
        if (dialog.publishInfo != null && status != null) {
            when (status) {
                "INIT" -> {
                    dialog.binding!!.statusText.text = "وضعیت اولیه"
                    // The request id is placed in the sign view model before navigating, so it is
                    // already set when the publish destination opens.
                    dialog.signViewModel.publishResult.value =
                        dialog.publishInfo!!.requestId
                    // The dialog is dismissed only after navigate returns. If navigation throws,
                    // the dialog stays open and an error snackbar is shown.
                    try {
                        dialog.navController.navigate(R.id.dest_publish_request_navigator)
                        dialog.dismiss()
                    } catch (e: Exception) {
                        android.util.Log.e("MyPromDialog", "Navigation failed: ${e.message}")
                        SnackbarUtils.showError(
                            dialog.containerParentView,
                            dialog.getString(R.string.failed_nulldata)
                        )
                    }
                }

                "IS_SIGNING" -> {
                    // IS_SIGNING and PAID both go on to signing, while SIGNED and FINALIZED_ERROR
                    // both go to finalize.
                    dialog.navigateToSign()
                }

                "PAID" -> {
                    dialog.navigateToSign()
                }

                "SIGNED" -> {
                    dialog.navigateToFinalize()
                }

                "FINALIZED_ERROR" -> {
                    dialog.navigateToFinalize()
                }

                else -> {
                    SnackbarUtils.showError(
                        dialog.containerParentView,
                        dialog.getString(R.string.error_unhandled_state)
                    )
                }
            }
        } else {
            SnackbarUtils.showError(
                dialog.containerParentView,
                dialog.getString(R.string.failed_nulldata),
            )
        }
    }

    /**
     * Builds an alert dialog that hosts the PDF view binding and lets FileUtils.showPdf render the
     * unsigned PDF into it. The PromActionInvoker passed as the callback starts the PDF save
     * picker when it is called with a byte array.
     */
    val pdfClick: (View) -> Unit = {
        if (dialog.publishInfo != null) {
            val bindingPdf = PdfViewBinding.inflate(
                LayoutInflater.from(
                    dialog.requireContext()
                )
            )
            val dialogPdf = MaterialAlertDialogBuilder(dialog.requireContext())
                .setView(bindingPdf.root)
                .create()
            val pdf = dialog.publishInfo!!.unSignedPdf
            try {
                FileUtils.showPdf(
                    dialog.requireContext(),
                    pdf, bindingPdf,
                    PromActionInvoker(dialog), dialogPdf
                )
                // The listener is attached before show() so it runs on the first display and makes
                // the window full width with the rounded background.
                dialogPdf.setOnShowListener(PromShowListener(dialogPdf, true))
                dialogPdf.show()
            } catch (e: Exception) {
                android.util.Log.e("MyPromDialog", "Error displaying PDF: ${e.message}")
                SnackbarUtils.showError(
                    dialog.containerParentView,
                    dialog.getString(R.string.failed_nulldata)
                )
            }
        } else {
            SnackbarUtils.showError(
                dialog.containerParentView,
                dialog.getString(R.string.failed_nulldata)
            )
        }
    }

    /**
     * Builds the cancel confirmation sheet. The confirm button gets PromActionInvoker and the
     * sheet through ClickDispatcher, and the invoker cancels the request when it is called with a
     * BottomSheetDialog. The cancel button only dismisses the sheet.
     */
    val cancelClick: (View) -> Unit = {
        if (dialog.publishInfo != null) {
            val context = dialog.requireContext()
            val activity = dialog.requireActivity()
            val parent = dialog.binding!!.root as ViewGroup
            val onConfirm = PromActionInvoker(dialog)
            parent.removeView(parent)
            val sheet = BottomSheetDialog(context)
            // The layout takes its layout params from parent but is not attached to it;
            // setContentView attaches it to the sheet instead.
            val sheetView = activity.layoutInflater.inflate(R.layout.bottom_sheet_cancel, parent, false)
            sheet.setOnShowListener(BottomSheetShowListener(1))
            val confirmButton = sheetView.findViewById<Button>(R.id.btn_confirm)
            val cancelButton = sheetView.findViewById<Button>(R.id.btn_cancel)
            confirmButton.setOnClickListener(ClickDispatcher(onConfirm, 4, sheet))
            cancelButton.setOnClickListener(DismissDialogClickListener(sheet, 1))
            sheet.setContentView(sheetView)
            sheet.show()
        } else {
            SnackbarUtils.showError(
                dialog.containerParentView,
                dialog.getString(R.string.failed_nulldata)
            )
        }
    }
}
