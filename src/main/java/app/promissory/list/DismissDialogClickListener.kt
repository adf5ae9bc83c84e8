/*
 * Closes the given bottom sheet on any tap; every kind value leads to the same dismiss call.
 */
package app.promissory.list

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissDialogClickListener(
    private val dialog: BottomSheetDialog, private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            else -> {
                dialog.dismiss()
            }
        }
    }

}
