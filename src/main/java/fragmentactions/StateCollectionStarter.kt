/*
 * Collects the view model's resultFlow into a ResultCollector only while the fragment is at least
 * STARTED. repeatOnLifecycle cancels collection on stop, restarts it on each start, and keeps
 * start suspended until destruction.
 */
package fragmentactions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.guarantee.ResultCollector
import ir.elvatro.quick_sign.ui.DownLoadDocFragment

class StateCollectionStarter(private val fragment: DownLoadDocFragment) {
    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.resultFlow.collect(
                ResultCollector(5, fragment)
            )
        }
    }
}
