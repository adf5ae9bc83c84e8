/*
 * Bridges an activity-result launch into a suspended caller: invoke registers a one-shot launcher,
 * starts the intent, and the result callback turns the result code into an AuthResult that resumes
 * the waiting continuation.
 */
package app.authresult

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block authenticate() launches: starts [intent] for a result and resumes [cont] once, with
 * AuthSuccess on RESULT_OK and AuthError otherwise.
 */
class BaseKeyStore(
    private val activity: FragmentActivity,
    private val intent: Intent,
    private val cont: CancellableContinuation<AuthResult>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // lateinit lets the callback below refer to the launcher that register is still returning.
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Intent>
        launcher = activity.activityResultRegistry.register(
            "authenticate_pdf", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            // Resumes only while the continuation is still waiting, so a result that arrives after
            // cancellation is dropped.
            if (cont.isActive) {
                cont.resume(
                    if (result.resultCode == Activity.RESULT_OK) AuthSuccess
                    else AuthError("Authentication cancelled")
                )
            }
        }
        launcher.launch(intent)
    }
}
