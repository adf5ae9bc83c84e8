/*
 * Forwards each value of the sign view model's mutableState to one confirmation-state collector
 * (kind 1) while the fragment is at least STARTED.
 */
package p3

import ir.elvatro.quick_sign.ui.msspsign.SignDocFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SignDocLifecycleStarter(
    private val fragment: SignDocFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // One result collector per view, so each true value replaces its earlier collection.
        val resultCollector = SignDocResultCollector(fragment, 1)
        // repeatOnLifecycle suspends until the lifecycle is destroyed, restarting this block each
        // time it reaches STARTED and cancelling it when it falls below.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val collector = FlowCollector<Any?> { resource ->
                resultCollector.emit(resource)
            }
            fragment.signViewModel.mutableState.collect(collector)
        }
    }
}
