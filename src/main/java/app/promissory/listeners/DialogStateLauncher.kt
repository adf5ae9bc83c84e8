/*
 * Runs DialogStateCollector's collection while the dialog is at least STARTED, restarting it after
 * each stop, and suspends until the dialog is destroyed.
 */
package app.promissory.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

class DialogStateLauncher(private val dialog: MyPromDialog) {

    suspend fun start() {
        dialog.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DialogStateCollector(dialog).collectState()
        }
    }
}
