/*
 * Handles the outcome of an AuthManager login for LoginActivity. Both paths first make the window
 * touchable again and stop the confirm button's loading state. On success, it tells any registered
 * user status observer about LOGGED_IN and finishes the activity as a completed session. On error,
 * it shows an error dialog and leaves the activity open.
 */
package org.elvatro;

import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.AccountState;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public  class LoginCallback implements AuthManager.AuthCallback {

    public final LoginActivity loginActivity;

    public LoginCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess() {
        CustomButton bt = loginActivity.viewBinding.confirmButton;
        loginActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bt.hideLoading();
        // The observer may be null, and then no status change is reported.
        if (MSAU.getInstance().getUserStatusObserver() != null) {
            MSAU.getInstance().getUserStatusObserver().onStatusChanged(AccountState.LOGGED_IN);
        }
        loginActivity.finishWithCause(ExitCause.SESSION_COMPLETED);
    }

    @Override
    public void onError(MSAUSDKException t) {
        CustomButton bt = loginActivity.viewBinding.confirmButton;
        loginActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        bt.hideLoading();
        AndroidUIUtil.showErrorDialogUIThread(loginActivity, t);
    }
}
