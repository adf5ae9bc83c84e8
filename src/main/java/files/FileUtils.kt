package files

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import app.home.databinding.PdfViewBinding
import util.SnackbarUtils
import java.io.File

/**
 * Helpers of the promissory-note screens: show a base64 PDF in a PdfViewBinding, save it, write
 * exported bytes to a document the user picked, and the form checks (required fields, IBAN).
 */
object FileUtils {

    /**
     * Decodes the base64 pdf into a temporary file and shows it in binding.pdfView. The action
     * button hands the bytes to action (the export); the back icon dismisses dialog.
     */
    @JvmStatic
    fun showPdf(context: Context, pdf: String, binding: PdfViewBinding, action: (Any?) -> Unit, dialog: Dialog) {
        val bytes = Base64.decode(pdf, Base64.DEFAULT)
        val tempFile = File(context.cacheDir, "tempPdf.pdf")
        tempFile.writeBytes(bytes)
        binding.pdfView.fromFile(tempFile).apply { enableSwipe = true }.load()
        binding.actionButton.setOnClickListener { action(bytes) }
        binding.firstImage.setOnClickListener { dialog.dismiss() }
        tempFile.deleteOnExit()
    }

    /**
     * Saves the base64 pdf as a file in the app's Downloads folder and tells the user where.
     */
    @JvmStatic
    fun savePdf(context: Context, view: View, pdf: String) {
        val bytes = Base64.decode(pdf, Base64.DEFAULT)
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        val file = File(dir, "unsignedDocument.pdf")
        file.writeBytes(bytes)
        SnackbarUtils.showSuccess(view, file.absolutePath)
    }

    /**
     * Writes bytes to the document at uri; false when it could not be opened or written.
     */
    @JvmStatic
    fun writeBytes(context: Context, uri: Uri, bytes: ByteArray): Boolean {
        return try {
            context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) } != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Opens the written document in a PDF viewer, granting it read access.
     */
    @JvmStatic
    fun openFile(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Grants read access to the written document by opening it in a viewer.
     */
    @JvmStatic
    fun grantPermission(context: Context, uri: Uri) {
        openFile(context, uri)
    }

    /**
     * The digits-only watcher last attached by a form (issuer or recipient). Process-global, so a
     * screen can detach the one set before.
     */
    @JvmStatic
    var numericWatcher: TextWatcher? = null

    /**
     * Required-field check: a null or blank field gets the error message of messageRes and false is
     * returned; otherwise its error is cleared and true is returned.
     */
    @JvmStatic
    fun checkField(context: Context, field: EditText?, @StringRes messageRes: Int): Boolean {
        if (field == null) return false
        if (field.text.isNullOrBlank()) {
            field.error = context.getString(messageRes)
            field.requestFocus()
            return false
        }
        field.error = null
        return true
    }

    /**
     * IBAN check (ISO 13616): the first four characters move to the end, letters become 10..35,
     * and the number must leave 1 when divided by 97.
     */
    @JvmStatic
    fun isValidIban(iban: String): Boolean {
        val text = iban.replace(" ", "").uppercase()
        if (text.length < 5 || !text.all { it.isLetterOrDigit() }) return false
        val rearranged = text.substring(4) + text.substring(0, 4)
        var remainder = 0
        for (c in rearranged) {
            val digits = if (c.isDigit()) c.toString() else (c - 'A' + 10).toString()
            for (d in digits) {
                remainder = (remainder * 10 + (d - '0')) % 97
            }
        }
        return remainder == 1
    }
}
