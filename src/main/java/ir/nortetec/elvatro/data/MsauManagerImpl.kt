/*
 * Implements MsauManager by delegating to the MSAU singleton: user identity fields are read from
 * the registered user preference, sign results are relayed to an OperationObserver, and login
 * session exit causes are reduced to success or failure on a LoginSessionObserver. It keeps no
 * state of its own, so every call reads or updates MSAU directly.
 */
package ir.nortetec.elvatro.data

import android.app.Activity
import android.util.Log
import org.elvatro.msau.LoginSessionObserver
import org.elvatro.msau.MsauManager
import org.elvatro.msau.OperationObserver
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.MssOperationObserver
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause

class MsauManagerImpl: MsauManager {

    companion object {
        const val TAG = "MSAUManager"
    }

    /**
     * Each getter reads a single field of the registered user preference on every call; nothing is
     * cached here.
     */
    override fun getUserNationalCode(): String {
        return MSAU.getInstance().userManager.registeredUserPreference.nationalId
    }

    override fun getUserPhoneNumber(): String {
        return MSAU.getInstance().userManager.registeredUserPreference.phoneNum
    }

    override fun getUserUUID(): String {
        return MSAU.getInstance().userManager.registeredUserPreference.uuid
    }

    override fun setSigningOperationObserver(observer: OperationObserver) {

        Log.i(TAG, "setSigningOperationObserver: ")

        // When MSAU is not initialized, nothing is registered and the given observer never hears
        // about sign results.
        if (MSAU.initializeSuccessfully()) {

            Log.i(TAG, "setSigningOperationObserver: initializeSuccessfully")

            MSAU.getInstance().setMssOperationObserver(object : MssOperationObserver {
                // Each callback notifies the caller's observer first and logs afterwards.
                override fun onSignFailed(reason: String) {
                    observer.onSignFailed(reason)
                    Log.i(TAG, "onSignFailed: ")
                }

                override fun onSignSucceed() {
                    observer.onSignSucceed()
                    Log.i(TAG, "onSignSucceed: ")
                }
            })

        }

    }

    /**
     * Every exit cause except SESSION_COMPLETED, including any not listed by name, ends in
     * observer.onFailed, so the observer gets exactly one of its two callbacks per exit.
     */
    override fun startLoginSession(activity: Activity, observer: LoginSessionObserver) {
        MSAU.getInstance().startLoginSession(
            activity,
            true
        ) { cause ->
            when (cause) {

                ExitCause.LOGIN_TIMEOUT -> {
                    observer.onFailed()
                    Log.i(TAG, "startLoginSession: failed")
                }

                ExitCause.USER_SELECTED -> {
                    observer.onFailed()
                    Log.i(TAG, "startLoginSession: failed")
                }

                ExitCause.ERROR_OCCURRED -> {
                    observer.onFailed()
                    Log.i(TAG, "startLoginSession: failed")
                }

                ExitCause.SESSION_COMPLETED -> {
                    observer.onCompletedSuccessfully()
                    Log.i(TAG, "startLoginSession: MSAU MANAGER Completed")
                }

                ExitCause.VERSION_INCOMPATIBLE -> {
                    observer.onFailed()
                    Log.i(TAG, "startLoginSession: failed")
                }

                else -> {
                    observer.onFailed()
                    Log.i(TAG, "startLoginSession: failed")
                }

            }
        }
    }

}
