/*
 * Collects the view model's publishInfoState and sends each value to a PromResultObserver tied to
 * the dialog and the cancel sheet.
 */
package app.promissory.listeners

import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

class PromStateCollector(
    private val dialog: MyPromDialog,
    private val builder: BottomSheetDialog
) {
    suspend fun collectState() {
        dialog.promissoryViewModel.publishInfoState.collect(
            PromResultObserver(
                dialog, builder
            )
        )
    }
}
