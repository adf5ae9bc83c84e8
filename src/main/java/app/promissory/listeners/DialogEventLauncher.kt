/*
 * Runs PromStateCollector's collection each time the dialog reaches STARTED and cancels it when
 * the dialog stops; start suspends until the dialog is destroyed.
 */
package app.promissory.listeners

import com.google.android.material.bottomsheet.BottomSheetDialog as q_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

class DialogEventLauncher(private val dialog: MyPromDialog, val callback: q_2) {

    suspend fun start() {

        dialog.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PromStateCollector(dialog, callback).collectState()
        }
    }

}
