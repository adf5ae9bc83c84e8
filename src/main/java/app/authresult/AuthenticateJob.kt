/*
 * Suspends until an authentication flow started on the activity's lifecycle scope resumes with an
 * AuthResult. Failures become an AuthError, but cancellation is still passed on.
 */
package app.authresult

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun FragmentActivity.authenticate(): AuthResult {
    return try {
        val intent = Intent("ir.nortetec.elvatro.AUTHENTICATE_PDF").apply {
            setPackage(packageName)
            putExtra("REQUEST_CODE", 1001)
        }

        suspendCancellableCoroutine<AuthResult> { cont ->
            try {
                // The continuation goes to BaseKeyStore as the launched block; if the launch
                // throws, the catch below resumes with an AuthError instead.
                lifecycleScope.launch(block = BaseKeyStore(this@authenticate, intent, cont))
            } catch (e: Exception) {
                cont.resume(AuthError("Authentication failed: ${e.message}"))
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller cancels this call instead of producing an
        // AuthError.
        throw e
    } catch (e: Exception) {
        // Other exceptions become AuthError, so callers get a result instead of a throw.
        AuthError("Authentication error: ${e.message}")
    }
}
