package app.tasks

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.github.barteksc.pdfviewer.listener.OnErrorListener

/**
 * The PDF view's load-error listener (kind 1: the signed PDF of the quick-sign download screen):
 * logs the error and reports it with a toast.
 */
class PdfLoadErrorHandler(
    private val context: Context,
    private val kind: Int
) : OnErrorListener {

    override fun onError(t: Throwable?) {
        Log.e("DownLoadDocFragment", "Error loading PDF", t)
        Toast.makeText(context, "Error displaying PDF: ${t?.message}", Toast.LENGTH_SHORT).show()
    }
}
