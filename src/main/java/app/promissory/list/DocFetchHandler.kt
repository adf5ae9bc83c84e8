/*
 * Holds two callbacks for the promissory-note list fragment. DocFetchHandler runs on a successful
 * fetch: it closes the calling dialog and any dialog held in the fragment's dialogHandle. It then
 * builds a Material dialog around a PDF view, stores it back in dialogHandle and shows the
 * multi-signed PDF in it. SnackbarDismissHandler shows a snackbar and closes a bottom sheet.
 */
package app.promissory.list

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import app.home.databinding.PdfViewBinding
import app.promissory.listeners.PromShowListener
import files.FileUtils
import ir.elvatro.efdocclient.data.remote.dto.response.FetchDocResponse
import ir.elvatro.efdocclient.data.remote.dto.response.MyPromissoryListResponseDTO
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import util.SnackbarUtils

/** Shows the multi-signed PDF of the fetched document in a new dialog. */
class DocFetchHandler(
    private val alertDialog: AlertDialog,
    dto: MyPromissoryListResponseDTO,
    private val fragment: MyPromNoteFragment
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // The success value from handleResult is treated as a FetchDocResponse.
        val response = result as FetchDocResponse
        alertDialog.dismiss()
        val filePath = response.multiSignedPDF
        // The old handle is dismissed before it is overwritten below, so a dialog from an earlier
        // fetch is not left open.
        val pd = fragment.dialogHandle
        pd?.dismiss()
        val binding = PdfViewBinding.inflate(LayoutInflater.from(fragment.requireContext()))
        val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext())
        builder.setView(binding.root)
        val dialog = builder.create()
        fragment.dialogHandle = dialog
        FileUtils.showPdf(fragment.requireContext(), filePath, binding, MyPromNoteResultHandler(fragment, 1), dialog)
        binding.pdfView.visibility = View.VISIBLE
        // The show listener is set before show(), so it also runs for this first showing.
        dialog.setOnShowListener(PromShowListener(dialog, true))
        dialog.show()
    }
}

/** Shows a snackbar on the fragment's root view and dismisses the dialog. */
class SnackbarDismissHandler(
    private val fragment: MyPromNoteFragment,
    private val dialog: com.google.android.material.bottomsheet.BottomSheetDialog
) : (Unit) -> Unit {

    override fun invoke(result: Unit) {
        SnackbarUtils.showSnackbar(fragment.binding.root, "kotlin.Unit")
        dialog.dismiss()
    }
}
