/*
 * Builds and configures the MSAU SDK instance for the start screen, giving one primary colour to
 * every themed part, then hands off to msauReadyCoroutine on the main dispatcher. If building
 * fails with an MSAUSDKException, an error dialog is shown but the hand-off still runs. A status
 * observer logs the user out when a logged-out state arrives while the SDK still counts the user
 * as logged in.
 */
package start

import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.ui.start.StartFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.elvatro.mss.msau.sdk.android.AccountState
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil
import org.elvatro.mss.msau.sdk.android.MsauBuilder
import org.elvatro.mss.msau.sdk.android.extra.ekyc.provider.AutoRAEkycProvider
import org.elvatro.mss.msau.sdk.android.ui.config.types.DateEntryType
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException

suspend fun msauSetupCoroutine(receiver: StartFragment) {
    try {
        val msau = MsauBuilder(receiver.requireActivity())
            .showHumanPhysicalSignature(true)
            .setDateEntryType(DateEntryType.SELECTIVE)
            .setEkycProvider(true, AutoRAEkycProvider())
            .setProductNameFaStringResId(R.string.app_name_pro_production)
            .setProductNameEnStringResId(null)
            .displayCostDetail(false)
            .setHeaderTextColorResId(R.color.ic_main_primary)
            .setButtonBackgroundColorResId(R.color.ic_main_primary)
            .setTitleTextColorResId(R.color.ic_main_primary)
            .setSecondaryColorResId(R.color.ic_main_primary)
            .setEditTextBorderColorResId(R.color.ic_main_primary)
            .setFocusedEditTextBorderColorResId(R.color.ic_main_primary)
            .buildInstance()
        // The application context is captured here so the observer does not call requireContext,
        // which throws once the fragment is detached.
        val context = receiver.requireContext().applicationContext
        // The gateway's FORCE_LOGOUT reports LOGGED_OUT; so does the logout itself, once the session is gone.
        msau.setUserStatusObserver { state ->
            if (state == AccountState.LOGGED_OUT && msau.userManager.isUserLoggedIn) msau.logout(context)
        }
    } catch (e: MSAUSDKException) {
        // Only MSAUSDKException is caught; any other exception leaves the function and skips the
        // ready step below.
        AndroidUIUtil.showErrorDialogUIThread(receiver.requireContext(), e)
    }
    // Switching to Main makes the ready step run on the UI thread whichever dispatcher called this
    // function.
    withContext(Dispatchers.Main) {
        msauReadyCoroutine(receiver)
    }
}
