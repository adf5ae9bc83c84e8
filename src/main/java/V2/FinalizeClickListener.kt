/*
 * Reacts to taps on the finalize screen, with the constructor's action choosing between opening a
 * login session and leaving the screen.
 */
package V2

import app.auth.LoginSessionCallback
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment

import android.view.View

// action 0 starts the login session, any other action navigates back
class FinalizeClickListener(private val fragment: FinalizeFragment, private val action: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                // The isLoading check keeps repeated taps from opening a second session while one
                // is pending.
                if (!fragment.isLoading) {
                    fragment.startLoading()
                    val viewModel = fragment.navigationViewModel
                    // The session outcome is not returned here; it goes to the callback built on
                    // the navigation view model.
                    viewModel.msauManager.startLoginSession(fragment.requireActivity(), LoginSessionCallback(4, viewModel))
                }
            }

            else -> {
                fragment.navigateBack()
            }
        }
    }
}
