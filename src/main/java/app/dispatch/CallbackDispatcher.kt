package app.dispatch

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import ir.elvatro.quick_sign.ui.UploadDocFragment

/**
 * Kind 8: the picked PDF's Uri goes to the upload screen (nothing when the picker is cancelled).
 * Kind 10: the page count of a loaded PDF goes to the wrapped callback.
 */
class CallbackDispatcher(
    private val kind: Int,
    private val target: Any
) : ActivityResultCallback<Uri?>, OnLoadCompleteListener {

    override fun onActivityResult(result: Uri?) {
        result?.let { (target as UploadDocFragment).displayPdf(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadComplete(nbPages: Int) {
        (target as (Any?) -> Unit).invoke(nbPages)
    }
}
