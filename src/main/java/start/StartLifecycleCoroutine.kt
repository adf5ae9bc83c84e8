/*
 * While the start fragment is at least STARTED, feeds the view model's exposed update state into a
 * result collector, restarting collection each time the fragment returns to STARTED.
 */
package start

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.guarantee.ResultCollector

import ir.nortetec.elvatro.ui.start.StartFragment

suspend fun startLifecycleCoroutine(receiver: StartFragment) {
    receiver.repeatOnLifecycle(Lifecycle.State.STARTED) {
        receiver.viewModel.value.exposedUpdateState.collect(ResultCollector(8, receiver))
    }
}
