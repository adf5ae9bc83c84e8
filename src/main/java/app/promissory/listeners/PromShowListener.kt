/*
 * Show listener that gives the dialog window a rounded background and sets its size: the width is
 * full or wrapped to content depending on fullWidth, and the height is always wrapped.
 */
package app.promissory.listeners

import android.app.Dialog
import android.content.DialogInterface
import android.view.WindowManager
import ir.elvatro.efdocclient.R

class PromShowListener(
    private val builder: Dialog,
    private val fullWidth: Boolean
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        builder.window?.apply {
            setBackgroundDrawableResource(R.drawable.yellow_bg_rounded)
            builder.window?.attributes?.width =
                if (fullWidth) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
            builder.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Writing the attributes back is what applies the changed width and height to the
            // window.
            builder.window?.attributes = builder.window?.attributes
        }
    }
}
