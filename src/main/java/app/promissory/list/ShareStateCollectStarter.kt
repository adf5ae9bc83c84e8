/*
 * Calls the fragment's onResume for every eventChannel emission while the fragment is at least
 * STARTED, so each event re-runs that resume logic.
 */
package app.promissory.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

class ShareStateCollectStarter(private val fragment: MyPromNoteFragment) {

    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.promissoryViewModel.eventChannel.collect { fragment.onResume() }
        }
    }
}
