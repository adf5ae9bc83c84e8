/*
 * Shows an orange info snackbar over the given view, styled through ViewWrapper.
 */
package app.util

import app.snackbar.Snackbar
import android.view.View
import app.ui.ViewWrapper
import ir.elvatro.efdocclient.R

object SnackbarHelper {

    @JvmStatic
    fun showSnackbar(parentView: View, message: String) {
        // The RTL direction is applied to the caller's view itself, not only to the snackbar.
        parentView.layoutDirection = View.LAYOUT_DIRECTION_RTL

        val wrapper = ViewWrapper(parentView, message)
        wrapper.setIcon(R.drawable.colored__info, R.color.orange)
        wrapper.applyFont()
        wrapper.applyCornerRadius()
        wrapper.setColorAttr(R.color.bgColor)
        wrapper.setTextColorRes(R.color.orange)
        wrapper.setWidthMode(1)
        wrapper.prepare()
        // The snackbar is read only after prepare runs, which follows all the styling calls.
        val snackbar = wrapper.snackbar as Snackbar
        snackbar.enabled = true
        snackbar.show()
    }

}
