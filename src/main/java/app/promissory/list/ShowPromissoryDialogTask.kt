/*
 * Ties the finalize result of a note to the UI. Each finalizeState value goes through handleResult
 * with the fragment's view. On success, control passes to DocFetchHandler, and on either outcome
 * the given dialog is dismissed.
 */
package app.promissory.list

import android.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.data.remote.dto.response.MyPromissoryListResponseDTO
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

/** Collects the finalize state while started and shows the fetched document on success. */
class ShowPromissoryDialogTask(
    private val fragment: MyPromNoteFragment,
    private val alertDialog: AlertDialog,
    private val dto: MyPromissoryListResponseDTO
) {

    suspend fun show() {
        // repeatOnLifecycle returns only once the lifecycle is destroyed, so show() stays
        // suspended until then.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.promissoryViewModel.finalizeState.collect {  s ->
                handleResult(s, fragment.requireView(), onSuccess = DocFetchHandler(alertDialog, dto, fragment),
                    onError = { _, _ -> alertDialog.dismiss() })
            }
        }
    }
}
