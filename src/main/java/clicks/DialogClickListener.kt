package clicks

import android.view.View
import callbacks.LoginSessionCallback
import ir.elvatro.quick_sign.ui.msspsign.SignDocFragment

/**
 * Kind 9: the retry button of the sign screen's error state starts the login session again, as
 * the screen does when it opens.
 */
class DialogClickListener(
    private val kind: Int,
    private val fragment: SignDocFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.signViewModel.manager.startLoginSession(
            fragment.requireActivity(),
            LoginSessionCallback(16, fragment.signViewModel),
        )
    }
}
