/*
 * Click handler whose type picks the action: type 0 navigates up, and any other type hides the
 * confirm button and launches SignCoroutine in the loading view model's scope.
 */
package requeststate.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import ir.elvatro.efdocclient.ui.promissorynoteissuance.state.RequestStateFragment
import kotlinx.coroutines.launch

class RequestStateClickListener(
    private val fragment: RequestStateFragment, private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> fragment.navController?.navigateUp()
            else -> {
                fragment.binding!!.confirmButton.visibility = View.GONE
                val viewModel = fragment.loadingViewModel
                // getRequestId() is asserted non-null, so a missing id throws here.
                viewModel.viewModelScope.launch(
                    block = SignCoroutine(viewModel, fragment.getRequestId()!!)
                )
            }
        }
    }

}
