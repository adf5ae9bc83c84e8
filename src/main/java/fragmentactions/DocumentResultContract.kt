package fragmentactions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * The download screen's document picker: launched with an Intent (DownloadClickListener's
 * ACTION_CREATE_DOCUMENT) that intent is started; with anything else a PDF is opened. The
 * result is the chosen Uri, or null when cancelled.
 */
class DocumentResultContract : ActivityResultContract<Any, Uri?>() {

    override fun createIntent(context: Context, input: Any): Intent =
        input as? Intent ?: Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
