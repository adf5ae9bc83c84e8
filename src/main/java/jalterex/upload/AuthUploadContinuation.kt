/*
 * Runs the authentication step of a document import as a suspend extension on the main activity,
 * then either passes the picked Uri to the upload fragment or parks it in pendingPdfUri. On an
 * AuthError the parked Uri is dropped.
 */
package jalterex.upload

import android.net.Uri
import android.util.Log
import android.widget.Toast
import app.authresult.AuthError
import app.authresult.AuthSuccess
import app.authresult.authenticate
import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Authenticates on the main dispatcher. On success the picked document goes to the upload
 * screen, or is kept pending while that screen does not exist yet.
 */
internal suspend fun JalteRexMainActivity.authUploadContinuation(uri: Uri) {
    try {
        val result = withContext(Dispatchers.Main) {
            authenticate()
        }

        // Only the two result types are handled; AuthError shows its own message, while a thrown
        // exception gets the generic text below.
        when (result) {
            is AuthSuccess -> {
                hasPendingIntent = true
                uploadDocFragment?.displayPdf(uri) ?: run {
                    pendingPdfUri = uri
                }
            }
            is AuthError -> {
                Toast.makeText(this@authUploadContinuation, result.message, Toast.LENGTH_SHORT).show()
                pendingPdfUri = null
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine still cancels it instead of showing a failure
        // toast.
        throw e
    } catch (e: Exception) {
        Log.e("JalteRexMainActivity", "Authentication error: ${e.message}", e)
        Toast.makeText(this@authUploadContinuation, "Failed to authenticate: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        // Cleared on every exit, including cancellation, so that a later import can start again.
        pdfImportStarted = false
    }
}
