/*
 * Receives the outcome of a PIN change for ChangePinCodeActivity and restores the screen in both
 * cases. It clears the not-touchable window flag and stops the send button's loading state. It
 * then shows an error dialog on failure, or a toast and an OK result on success.
 */
package org.elvatro;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Toast;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class ChangePinCallback implements UserManagerImpl.ChangePinListener {

    public final ChangePinCodeActivity activity;

    public ChangePinCallback(ChangePinCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void changePinFailed(MSAUSDKException e) {
        // The window is made untouchable while the request runs; clearing the flag first
        // re-enables input before the error dialog appears.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The null check lets the callback run even if the activity's views were never bound.
        if (activity.binding != null) {
            final CustomButton buttonSend = activity.binding.sendButton;
            buttonSend.hideLoading();
        }
        AndroidUIUtil.showErrorDialogUIThread(activity, e);
    }

    @Override
    public void onPinChangedSuccessfully() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (activity.binding != null) {
            final CustomButton buttonSend = activity.binding.sendButton;
            buttonSend.hideLoading();
        }

        Toast.makeText(activity, activity.getResources().getString(ResourceIds.string.pin_code_changed_msau), Toast.LENGTH_LONG).show();

        // MSAU starts this screen for request 1002.
        activity.setResult(Activity.RESULT_OK);
        // setResult is called before finish so the caller receives RESULT_OK.
        activity.finish();
    }
}
