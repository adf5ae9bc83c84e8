package app.promissory.list

import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

/**
 * A cancel from the list succeeded: the in-progress tab is reloaded and the cancel sheet closes,
 * as CancelRequestClickListener does. kind is the caller's number and is not read.
 */
class NoteSuccessAction(
    private val fragment: MyPromNoteFragment,
    private val kind: Int,
    private val builder: BottomSheetDialog
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        fragment.loadInProgressNotes(fragment.getUserNationalCode(), true)
        builder.dismiss()
    }
}
