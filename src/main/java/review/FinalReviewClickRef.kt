package review

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.dto.response.PublishRequestResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalreview.FinalReviewFragment
import util.SnackbarUtils

/**
 * Handles the publish-request result of the final review (kind 0): the loading view runs while
 * the request is pending; on success the request id is kept ("MyPrefs"/"requestId", read by the
 * payment and signing steps) and the payment step opens; a failure shows the server message.
 */
class FinalReviewClickRef(private val fragment: FinalReviewFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (value) {
            is ApiResult.Loading -> {
                binding.statusView.visibility = View.VISIBLE
                binding.statusView.show()
            }
            is ApiResult.Success<*> -> {
                binding.statusView.hide()
                val response = value.data as PublishRequestResponseDTO? ?: return
                fragment.noteViewModel._cancelState.value = response.requestId
                fragment.requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                    .edit().putString("requestId", response.requestId).apply()
                fragment.navController.navigate(R.id.action_finalReview_to_issuanceReview, null, null)
            }
            is ApiResult.Error -> {
                binding.statusView.hide()
                SnackbarUtils.showError(binding.root, value.message)
            }
            is ApiResult.Exception -> {
                binding.statusView.hide()
                SnackbarUtils.showError(binding.root, value.exception)
            }
        }
    }
}
