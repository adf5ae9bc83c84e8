/*
 * Collects the promissory note view model's cancel state each time the fragment reaches STARTED.
 */
package V2

import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleSignStateLauncher(private val fragment: FinalizeFragment) {

    suspend fun collectWhenStarted() {
        // Collection stops below STARTED and restarts above it, and the call suspends until the
        // lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SignStateCollector(fragment).collectSignState()
        }
    }
}
