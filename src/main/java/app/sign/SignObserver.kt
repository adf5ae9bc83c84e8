/*
 * Reacts to values from the sign fragment's flows, with kind choosing what a value means. Kind 0
 * reads a Boolean? signing outcome, shows a snackbar and navigates on success. Kind 1 reads a
 * Boolean? pending result and, on true, starts polling for the request and collecting its results.
 * Any other kind passes an ApiResult to handleResult. The collector extensions wire kind 0 to
 * signingEvents, kind 1 to pendingState and kind 2 to the loading view model's resultFlow. A true
 * kind-1 value is what links the request view model to the loading view model.
 */
package app.sign

import android.content.Context
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import util.BoolAttrReader
import app.guarantee.GuaranteeFragmentActions
import app.guarantee.UiActionCallback
import util.SnackbarUtils
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

// kind 0: sign callback, kind 1: sign result, otherwise: request status result
class SignObserver(
    private val fragment: SignFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Each branch casts the value; a flow emitting another type throws ClassCastException, and in
     * the last branch a null value throws as well.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val value = value as Boolean?

                val fragment = this.fragment

                when (value) {
                    true -> {
                        SnackbarUtils.showSuccess(
                            fragment.contentView,
                            fragment.getString(R.string.sign_successfully)
                        )

                        Log.i("SignFragment", "observeSignCallback: success")

                        // fromGuarantee picks the destination: the request list with the default
                        // nav options, or bank users with no options.
                        if (!fragment.fromGuarantee) {
                            fragment.navController.navigate(
                                R.id.action_signFragment_to_requestpromissoryListFragment,
                                null,
                                BoolAttrReader.defaultNavOptions()
                            )
                        } else {
                            fragment.navController.navigate(
                                R.id.action_signFragment_to_bankUsersFragment,
                                null,
                                null
                            )
                        }
                    }
                    false -> {
                        SnackbarUtils.showError(
                            fragment.binding.root,
                            fragment.getString(R.string.signature_error)
                        )
                    }
                    // A null outcome only logs; nothing is shown and nothing navigates.
                    null -> {
                        Log.i("SignFragment", "observeSignCallback: is null")
                    }
                }
            }
            1 -> {
                val value = value as Boolean?

                val fragment = this.fragment

                when (value) {
                    true -> {
                        // The request id comes from the shared view model's cancelState first and
                        // falls back to "requestId" in the MyPrefs preferences; if both are null,
                        // no polling or collection starts.
                        var requestId = fragment.sharedViewModel.cancelState.value
                        if (requestId == null) {
                            val sp = fragment.requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                            requestId = sp.getString("requestId", null)
                        }

                        if (requestId != null) {
                            val viewModel = fragment.loadingViewModel
                            // Polling runs in the view model's scope, which lives until the view
                            // model is cleared, while the collection below ends with the
                            // fragment's view lifecycle.
                            viewModel.viewModelScope.launch {
                                viewModel.pollWithRetries(requestId)
                            }

                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                fragment.collectSignErrorLifecycle()
                            }
                        }
                    }
                    false -> {
                        SnackbarUtils.showError(
                            fragment.binding.root,
                            fragment.getString(R.string.sign_failed)
                        )
                    }
                    null -> {}
                }

                // Clears pendingStateFlow after every kind-1 value, whether true, false or null.
                fragment.requestViewModel.pendingStateFlow.value = null
            }
            else -> {
                val value = value as ApiResult<*>

                val fragment = this.fragment

                // Any exception from reading the binding or from handleResult is caught;
                // exceptions other than CancellationException are logged under CoroutineError, not
                // rethrown.
                try {
                    val binding = fragment.binding
                    val root = binding.root

                    val callback = GuaranteeFragmentActions(fragment, 5)

                    // The kind-5 GuaranteeFragmentActions receives the loading state and the
                    // kind-10 UiActionCallback receives errors, with the binding's root as the
                    // view.
                    handleResult(
                        result = value,
                        view = root,
                        onLoading = callback,
                        onError = UiActionCallback(fragment, 10),
                        suppressAutomaticErrors = false
                    )

                } catch (e: CancellationException) {

                } catch (e: Exception) {
                    Log.e("CoroutineError", "Unexpected error", e)
                }
            }
        }
    }
}
