package app.tasks

import android.content.Context
import android.widget.Toast
import com.github.barteksc.pdfviewer.listener.OnErrorListener

/**
 * Error listener of a PDF load: tells the user the document could not be shown. kind is the
 * caller's number; it is not read.
 */
class PdfLoadErrorHandler(private val context: Context, private val kind: Int) : OnErrorListener {

    override fun onError(t: Throwable) {
        Toast.makeText(context, "Error displaying PDF: ${t.message}", Toast.LENGTH_SHORT).show()
    }
}
