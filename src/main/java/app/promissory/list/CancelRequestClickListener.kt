/*
 * Handles the confirm tap in the cancel-request bottom sheet. It builds a CancelDTo from the
 * stored request and bank ids and asks the fragment's promissoryViewModel to cancel. It then waits
 * on cancelReq for the first result that is not Loading. Success reloads the in-progress list, an
 * error hides the loading indicator, and after either outcome the sheet is dismissed.
 */
package app.promissory.list

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.home.databinding.ShimmerListBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.data.remote.dto.CancelDTo
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import ir.elvatro.efdocclient.data.remote.util.ApiResult

class CancelRequestClickListener(
    private val fragment: MyPromNoteFragment,
    private val dialog: BottomSheetDialog,
    private val requestId: String,
    private val bankId: String
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val to = CancelDTo(
            bankId = bankId,
            requestId = requestId
        )


        Log.i("MyPromissoryNoteFragment", "cancelRequest: reqId : $requestId")
        Log.i("MyPromissoryNoteFragment", "cancelRequest: bankId : $bankId")


        // Starts the cancel; its outcome is read from cancelReq in the coroutine below, not
        // returned here.
        fragment.promissoryViewModel.cancelRequest(to)


        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // If the view binding is already gone, the coroutine ends here and the sheet is not
            // dismissed.
            val root = (fragment.binding as ShimmerListBinding?)?.rootLayout ?: return@launch
            handleResult(
                // the cancel's own answer, not the Loading it starts with
                result = fragment.promissoryViewModel.cancelReq.first { it !is ApiResult.Loading },
                view = root,
                onLoading = { fragment.showLoading() },
                onSuccess = {
                    fragment.loadInProgressNotes(fragment.getUserNationalCode(), true)
                },
                onError = { _, _ ->
                    fragment.hideLoading()
                }
            )
            // Runs only after first() has returned and handleResult has dispatched, so the sheet
            // stays open while the request is pending.
            dialog.dismiss()
        }


    }
}
