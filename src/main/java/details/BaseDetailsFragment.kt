package details

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.signing.SigningViewModel
import app.ui.base.BaseBindingFragment
import com.google.android.material.snackbar.Snackbar
import ir.elvatro.efdocclient.R

/**
 * Binding fragment of the note-details step: adds the signed-in user's id, a form check, the way
 * back to the publish request and a short snackbar.
 */
abstract class BaseDetailsFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

    private val sessionViewModel: SigningViewModel by activityViewModels()

    /** National code of the signed-in MSAU user. */
    val myId: String
        get() = sessionViewModel.msauManager.userNationalCode

    /** True when no input field of the form shows an error. */
    open fun isValidForm(): Boolean = !hasFieldError(binding.root)

    private fun hasFieldError(view: View): Boolean {
        if (view is EditText) return view.error != null
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) if (hasFieldError(view.getChildAt(i))) return true
        }
        return false
    }

    fun navigateToPublishRequest() {
        navController.navigate(R.id.action_detailsPromissoyNoteFragment_to_publishRequestFragment)
    }

    fun showShortSnackBar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }
}
