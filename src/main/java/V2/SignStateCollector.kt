/*
 * Passes every cancel-state value from the promissory note view model to a signing-mode result
 * observer, suspending until cancelled.
 */
package V2

import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment

class SignStateCollector(private val fragment: FinalizeFragment) {

    suspend fun collectSignState() {
        fragment.promissoryNoteViewModel.cancelState.collect(
            FinalizeResultObserver(
                fragment,
                0
            )
        )
    }
}
