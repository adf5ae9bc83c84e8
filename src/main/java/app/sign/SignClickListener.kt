/*
 * Click handler for SignFragment whose kind picks the action: kind 0 starts a login session
 * through the request view model's msauManager, and any other kind calls initViews again.
 */
package app.sign

import android.view.View
import app.auth.LoginSessionCallback
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment

class SignClickListener(
    private val fragment: SignFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = this.fragment

                // Taps while the fragment's loading flag is set do nothing, so a session already
                // in progress is not started again; startLoading runs before the session is
                // requested.
                if (!fragment.loading) {
                    fragment.startLoading()

                    val requestViewModel = fragment.requestViewModel

                    val activity = fragment.requireActivity()

                    val callback = LoginSessionCallback(4, requestViewModel)
                    requestViewModel.msauManager.startLoginSession(
                        activity,
                        callback
                    )
                }
            }
            else -> {
                val fragment = this.fragment

                fragment.initViews()
            }
        }
    }
}
