/*
 * Finishes the authentication activity with RESULT_OK when ensureLoggedIn reports success and
 * RESULT_CANCELED otherwise.
 */
package app.velnorio

import android.app.Activity
import ir.nortetec.elvatro.auth.PdfAuthenticationActivity

internal suspend fun finishVelnoRioJob(activity: PdfAuthenticationActivity) {
    val success = PdfAuthenticationActivity.ensureLoggedIn(activity)
    activity.setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    activity.finish()
}
