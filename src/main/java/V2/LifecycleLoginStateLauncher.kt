/*
 * Collects the navigation view model's pending login state each time the fragment reaches STARTED.
 */
package V2

import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleLoginStateLauncher(private val fragment: FinalizeFragment) {

    suspend fun collectWhenStarted() {
        // Each restart builds a new collector, and the call suspends until the lifecycle is
        // destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LoginStateCollector(fragment).collectLoginState()
        }
    }
}
