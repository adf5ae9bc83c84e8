/*
 * Passes every pending-state value from the navigation view model to a login-mode result observer.
 */
package V2

import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment

class LoginStateCollector(private val fragment: FinalizeFragment) {

    suspend fun collectLoginState() {
        // Suspends until the surrounding coroutine is cancelled.
        fragment.navigationViewModel.pendingState.collect(
            FinalizeResultObserver(
                fragment,
                1
            )
        )
    }
}
