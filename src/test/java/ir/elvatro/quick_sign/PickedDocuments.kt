package ir.elvatro.quick_sign

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test stand-in for the system file picker's documents provider: serves named files, and files written to it. */
class PickedDocuments : ContentProvider() {
    val files = mutableMapOf<String, File>()

    /** A document the user picks (or creates in the picker) under this name; the returned Uri is what the picker answers. */
    fun put(name: String, bytes: ByteArray): Uri {
        val file = File(context!!.cacheDir, "picked-$name").apply { writeBytes(bytes) }
        files[name] = file
        val uri = Uri.parse("content://$AUTHORITY/$name")
        // Streams through the resolver (Robolectric's file descriptors need a JVM flag the build does not set).
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
        return uri
    }

    fun bytes(uri: Uri) = files.getValue(uri.lastPathSegment!!).readBytes()

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf(uri.lastPathSegment, files.getValue(uri.lastPathSegment!!).length()))
        }

    override fun onCreate() = true
    override fun getType(uri: Uri) = "application/pdf"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "com.android.externalstorage.documents"
        fun install(): PickedDocuments = Robolectric.setupContentProvider(PickedDocuments::class.java, AUTHORITY)

        /** A one-page PDF. */
        val PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()
    }
}
