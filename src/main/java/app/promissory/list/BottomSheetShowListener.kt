/*
 * Removes the background of a Material bottom sheet's design_bottom_sheet container once its
 * dialog is shown.
 */
package app.promissory.list

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    private val kind: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        when(kind){
            0->{
                // The cast assumes this listener is set only on a BottomSheetDialog, and any other
                // DialogInterface throws here; the lookup runs after show, when the sheet view
                // exists, and a null result leaves everything unchanged.
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.background = null
            }
            else->{
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.background = null
            }

        }
    }

}
