/*
 * Reacts to values from flows that the finalize screen collects, with the action deciding how each
 * value is read. For action 0 the value is a signing ApiResult, which is passed to handleResult
 * along with the fragment's UI callbacks. For other actions the value is a login outcome. On
 * success it finds a request id, starts finalizing it in the promissory view model and begins
 * collecting that view model's cancel state through an action-0 observer. The fragment's binding
 * is forced non-null, so it must exist while results arrive.
 */
package V2

import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment
import app.promissory.list.finalizeAction

import android.content.Context
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import util.SnackbarUtils
import app.guarantee.GuaranteeFragmentActions
import app.guarantee.UiActionCallback
import app.home.databinding.FinalizeBinding
import app.promissory.listeners.ResultCallbackHandler
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// action 0 handles the finalize result, any other action handles the login session result
class FinalizeResultObserver(private val fragment: FinalizeFragment, private val action: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                // Only the ApiResult class is checked at runtime, because its String argument is
                // erased.
                val signResult = value as ApiResult<String>
                handleResult(
                    signResult,
                    (fragment.binding!! as FinalizeBinding).root,
                    GuaranteeFragmentActions(fragment, 2),
                    ResultCallbackHandler(fragment, 2),
                    UiActionCallback(fragment, 6),
                    false
                )
            }

            else -> {
                // Null is its own case, so a flow that emits null is logged and ignored rather
                // than treated as a failed login.
                when (value as Boolean?) {
                    true -> {
                        Log.i("BaseFragment", "observerLoginSessionCallback: Success")
                        // The shared view model's cancel state wins. The "requestId" entry in the
                        // "MyPrefs" preferences is read only when that state is null, and with
                        // neither one nothing starts.
                        val requestId = fragment.sharedViewModel.cancelState.value
                            ?: fragment.requireContext()
                                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                                .getString("requestId", null)
                        if (requestId != null) {
                            val viewModel = fragment.promissoryNoteViewModel
                            // Finalizing runs in the view model's scope, so destroying the view
                            // does not cancel it, unlike the collection started below.
                            viewModel.viewModelScope.launch {
                                viewModel.finalizeAction(requestId)
                            }
                            // This collection is tied to the view lifecycle and restarts each time
                            // the fragment returns to STARTED.
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                LifecycleSignStateLauncher(fragment).collectWhenStarted()
                            }
                        }
                    }

                    false -> {
                        // "Please try again": the button comes back.
                        fragment.stopLoading()
                        SnackbarUtils.showSnackbar(
                            (fragment.binding!! as FinalizeBinding).root,
                            fragment.getString(R.string.login_failed_please_try_again)
                        )
                    }

                    null -> {
                        Log.i("BaseFragment", "observeSignCallback: is null")
                    }
                }
            }
        }
    }
}
