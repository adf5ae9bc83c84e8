package app.sign2

import android.util.Base64
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.ResponseBody
import java.security.MessageDigest

/**
 * The quick-sign flow's document, shared by its screens: the picked PDF (Base64) and its name, the
 * request's inputDoc/inputHash (the PDF and its SHA-256, Base64) and the signed PDF that comes back.
 */
class DownloadDocViewModel : ViewModel() {

    val base64Pdf = MutableStateFlow<String?>(null)
    val fileName = MutableStateFlow<String?>(null)
    val signedPdf = MutableStateFlow<ResponseBody?>(null)

    /** The signed PDF as the download screen collects it. */
    val resultFlow: Flow<ResponseBody?> get() = signedPdf

    val inputDoc: StateFlow<String?> get() = base64Pdf

    /** Read when the sign request is built: the hash of the document held at that moment. */
    val inputHash: StateFlow<String?>
        get() = MutableStateFlow(base64Pdf.value?.let {
            Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(Base64.decode(it, Base64.NO_WRAP)), Base64.NO_WRAP)
        })

    /**
     * The download screen's download button ("pdf", "f"): the signed PDF is kept under the given
     * name; the screen shows it from resultFlow.
     */
    fun downloadDoc(format: String, name: String) {
        fileName.value = "$name.$format"
    }

    /** Takes a picked PDF as the document to sign; null keeps the one held. */
    fun sign(pdf: ByteArray?) {
        if (pdf != null) base64Pdf.value = Base64.encodeToString(pdf, Base64.NO_WRAP)
    }
}
