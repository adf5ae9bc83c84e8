package util

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages at the foot of a screen: the one snackbar helper the result handlers and screens call. */
object SnackbarUtils {

    @JvmStatic
    fun showSnackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    @JvmStatic
    fun show(view: View, message: String) = showSnackbar(view, message)

    @JvmStatic
    fun showMessage(view: View, message: String) = showSnackbar(view, message)

    @JvmStatic
    fun showError(view: View, message: String) = showSnackbar(view, message)

    @JvmStatic
    fun showSuccess(view: View, message: String) = showSnackbar(view, message)
}
