/*
 * Collects the dialog view model's promissory state and maps each value through StateHandler.of
 * before acting on it. Only Success changes the dialog: it hides loading, then either stores the
 * returned data and refreshes the status or, when the data is null, shows a general error and
 * closes the dialog. SeenSuccess is only logged and every other state is ignored.
 */
package app.promissory.listeners

import android.util.Log
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import util.SnackbarUtils

class DialogStateCollector(private val dialog: MyPromDialog) {

    suspend fun collectState() {
        // collect suspends the caller, so collectState returns only when the flow ends or the
        // collecting coroutine is cancelled.
        dialog.promissoryViewModel.myPromissoryState.collect { result ->
            when (val state = StateHandler.of(result)) {
                StateHandler.MyPromissoryState.Idle -> Unit


                is StateHandler.MyPromissoryState.Error -> {
                }

                is StateHandler.MyPromissoryState.Success -> {
                    MyPromDialog.hideLoading(dialog)

                    // The status comes from the same data that is stored as publishInfo, so both
                    // stay in step.
                    if (state.data!= null){
                        dialog.publishInfo = state.data
                        dialog.promissoryStatus = state.data.state
                        MyPromDialog.updateStatus(dialog, state.data!!.state)
                    }else{
                        SnackbarUtils.showError(
                            dialog.containerParentView,
                            dialog.getString(R.string.general_error)
                        )
                        dialog.dismiss()
                    }

                }

                is StateHandler.MyPromissoryState.SeenSuccess -> {
                    Log.i("TAG", "seen in:${state.data}")
                }

                StateHandler.MyPromissoryState.SeenLoading -> {
                }

                StateHandler.MyPromissoryState.SeenError -> {
                }

                is StateHandler.MyPromissoryState.StateReferral -> {
                }

                StateHandler.MyPromissoryState.StateReferralError -> {
                }

                StateHandler.MyPromissoryState.StateReferralLoading -> {
                }

                StateHandler.MyPromissoryState.Loading -> {
                }
            }
        }
    }
}
