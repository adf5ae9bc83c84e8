/*
 * Two flow collectors that pass each emitted ApiResult to handleResult along with one screen's
 * handlers. PromResultObserver connects the promissory dialog's cancel flow to PromDismissAction
 * for loading, PromResultFunction for success and PromErrorCallback for errors, and passes false
 * as the final flag. PromNoteResultObserver does the same for the note fragment with its own note
 * actions and leaves that flag at its default.
 */
package app.promissory.listeners

import app.promissory.list.EmptyAction
import app.promissory.list.NoteSuccessAction
import app.guarantee.UiActionCallback as NoteErrorAction
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import kotlinx.coroutines.flow.FlowCollector

class PromResultObserver(
    private val dialog: MyPromDialog,
    private val builder: BottomSheetDialog
) :
    FlowCollector<ApiResult<Any>> {
    override suspend fun emit(value: ApiResult<Any>) {
        handleResult(
            value,
            dialog.binding!!.root,
            PromDismissAction(dialog, builder),
            PromResultFunction(dialog, builder),
            PromErrorCallback(dialog, builder),
            false
        )
    }
}

class PromNoteResultObserver(
    private val fragment: MyPromNoteFragment,
    private val builder: BottomSheetDialog
) :
    FlowCollector<ApiResult<Any>> {
    override suspend fun emit(value: ApiResult<Any>) {
        handleResult(
            value,
            fragment.binding!!.root,
            EmptyAction(0),
            NoteSuccessAction(fragment, 0, builder),
            NoteErrorAction(builder, 3)
        )
    }
}
