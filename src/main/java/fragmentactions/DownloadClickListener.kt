/*
 * Turns a click on the download screen into one of two actions chosen by index: 0 asks the system
 * to create a PDF document and returns its location through the fragment's resultLauncher, and any
 * other index starts StartActivity.
 */
package fragmentactions

import android.content.Intent
import android.view.View
import ir.elvatro.quick_sign.ui.DownLoadDocFragment
import ir.nortetec.elvatro.StartActivity

class DownloadClickListener(
    val fragment: DownLoadDocFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> { // ذخیره‌ی سند امضاشده به‌صورت PDF
                // EXTRA_TITLE only suggests the file name, and the user can change it before
                // saving.
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "application/pdf"
                    putExtra(Intent.EXTRA_TITLE, "mySignedDocument.pdf")
                }
                fragment.resultLauncher.launch(intent)
            }
            else -> {
                Intent(fragment.requireContext(), StartActivity::class.java).apply {
                    fragment.startActivity(this)
                }
            }
        }
    }
}
