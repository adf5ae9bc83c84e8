/*
 * Drives the signing flow from two flows. With kind 1 it reads the confirmation state. True builds
 * a sign request from the user's national code and UUID and the uploaded document and hash, starts
 * msspSignJob and begins collecting the document view model's state. False shows a snackbar, and
 * null is ignored. With kind 0 it passes each result from that state to handleResult with the
 * success and error callbacks.
 */
package p3

import ir.elvatro.quick_sign.ui.msspsign.SignDocFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.util.SnackbarHelper
import app.sign2.msspSignJob
import ir.elvatro.quick_sign.R
import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest
import ir.elvatro.quick_sign.data.remote.util.ApiResult
import ir.elvatro.quick_sign.data.remote.util.handleResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// kind 0 collects the sign request result, any other kind collects the confirmation state
class SignDocResultCollector(
    private val fragment: SignDocFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    /**
     * Holds the collection of documentViewModel.state started by this instance's latest true
     * value. It is kept per instance, so only collections started by the same collector are
     * cancelled.
     */
    private var stateJob: Job? = null

    override suspend fun emit(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws on anything that is not an ApiResult. The root view is passed so
                // handleResult has a view to show messages on.
                handleResult(
                    p1 as ApiResult<*>,
                    fragment.binding!!.root,
                    onSuccess = SignDocResultCallback(fragment, 0),
                    onError = SignDocResultCallback(fragment, 1)
                )
            }

            else -> {
                // A non-null value that is not a Boolean makes this cast throw.
                when (p1 as Boolean?) {
                    true -> {
                        val nationalCode = fragment.signViewModel.manager.getUserNationalCode()
                        val uuid = fragment.signViewModel.manager.getUserUUID()
                        val inputDoc = fragment.uploadViewModel.inputDoc.value
                        val inputHash = fragment.uploadViewModel.inputHash.value
                        val dto = MsspSignRequest(nationalCode, uuid, inputDoc, inputHash)
                        val vm = fragment.documentViewModel

                        // The job runs in the view model's scope, so cancelling the fragment's
                        // collection below does not stop the request.
                        vm.viewModelScope.launch { msspSignJob(vm, dto) }

                        // Each true value replaces the previous collection of vm.state. The collection
                        // runs only while the fragment is at least STARTED.
                        stateJob?.cancel()
                        // Launched in the view lifecycle's scope, so the collection ends when the
                        // fragment's view is destroyed.
                        stateJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                val vm = fragment.documentViewModel

                                // A new kind-0 collector is made for each value; that path keeps
                                // no state, so nothing is lost.
                                val collector = FlowCollector<Any?> { resource ->
                                    SignDocResultCollector(fragment, 0).emit(resource)
                                }

                                vm.state.collect(collector)
                            }
                        }
                    }
                    // A false confirmation sends no request and only shows a generic error
                    // message.
                    false -> {
                        SnackbarHelper.showSnackbar(fragment.binding!!.root, fragment.getString(R.string.something_went_wrong))
                    }
                    else -> {}
                }
                // The state is reset after every value. A later collection that reads the current
                // value then sees null, which is ignored, instead of acting on the same true or
                // false again.
                fragment.signViewModel.mutableState.value = null
            }
        }
    }
}
