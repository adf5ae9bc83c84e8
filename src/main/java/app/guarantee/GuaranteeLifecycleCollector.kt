/*
 * Collects the guarantee fragment's view-model state while the fragment is at least started,
 * restarting collection each time it restarts.
 */
package app.guarantee

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment

class GuaranteeLifecycleCollector(
    val fragment: GuaranteeFragment
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            GuaranteeStateCollector(fragment).invoke()
        }
    }
}
