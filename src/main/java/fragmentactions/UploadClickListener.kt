/*
 * Turns a click on the upload screen into an action chosen by index. Indices 0 and 1 both open the
 * fragment's file picker limited to PDF files, and any other index follows the upload-to-main
 * navigation action.
 */
package fragmentactions

import android.view.View
import ir.elvatro.quick_sign.R
import ir.elvatro.quick_sign.ui.UploadDocFragment

class UploadClickListener(
    val fragment: UploadDocFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> { // انتخاب فایل PDF
                fragment.filePickerLauncher.launch(arrayOf("application/pdf"))
            }
            1 -> { // انتخاب فایل PDF
                fragment.filePickerLauncher.launch(arrayOf("application/pdf"))
            }
            else -> {
                fragment.navController.navigate(R.id.action_uploadDocFragment_to_mainFragment)
            }
        }
    }
}
