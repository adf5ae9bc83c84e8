/*
 * Collects confirmFlow into a LoadingVisibilityCollector while the fragment is at least STARTED;
 * collection is cancelled on stop and restarted on each start.
 */
package app.promissory.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

class ErrorStateCollectStarter(private val fragment: MyPromNoteFragment) {

    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.promissoryViewModel.confirmFlow.collect(LoadingVisibilityCollector(fragment))
        }
    }
}
