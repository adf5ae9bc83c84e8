/*
 * While the fragment is at least STARTED, passes each publishInfoState value to a
 * PromNoteResultObserver built with the given bottom sheet. Leaving STARTED cancels collection,
 * and each return to STARTED creates a fresh observer.
 */
package app.promissory.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.promissory.listeners.PromNoteResultObserver
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

class NoteStateCollectStarter(private val fragment: MyPromNoteFragment, private val alertDialog: com.google.android.material.bottomsheet.BottomSheetDialog) {

    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.promissoryViewModel.publishInfoState.collect(PromNoteResultObserver(fragment, alertDialog))
        }
    }
}
