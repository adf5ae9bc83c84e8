/*
 * Receives the PIN reset result for SetPinCodeActivity. On success, a resumed activity is
 * completed at once through onResetPinDone. Otherwise the listener sets resetPinDonePending and
 * only restores the touchable window and the submit button. On failure it restores both and shows
 * an error dialog.
 */
package org.elvatro;

import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class SetPinResetListener implements UserManagerImpl.ResetPinListener {

    public final SetPinCodeActivity activity;

    /**
     * Only the activity is kept; the PIN argument is not stored.
     */
    public SetPinResetListener(SetPinCodeActivity setPinCodeActivity, char[] pinCode) {
        this.activity = setPinCodeActivity;
    }

    @Override
    public void resetPinDone() {
        // RESUMED is the highest lifecycle state, so isAtLeast is true only while the activity is
        // resumed.
        final boolean isResumed = activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);

        if (isResumed) {
            SetPinCodeActivity.onResetPinDone(activity);

        } else {
            // Not in front: the screen completes the reset when it resumes.
            activity.resetPinDonePending = true;
            // Restoring touch and the button here keeps the screen usable while completion waits.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (activity.binding != null) {
                final CustomButton bt = activity.binding.submitButton;
                bt.hideLoading();
            }
        }


    }

    @Override
    public void resetPinFailed(MSAUSDKException e) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (activity.binding != null) {
            final CustomButton bt = activity.binding.submitButton;
            bt.hideLoading();
        }
        // The error dialog is shown only after input has been restored.
        AndroidUIUtil.showErrorDialogUIThread(activity, e);
    }
}
