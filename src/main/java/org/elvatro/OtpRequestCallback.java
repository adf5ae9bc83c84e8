/*
 * Handles the outcome of an OTP resend request for VerifyOtpActivity. Both outcomes first make the
 * window touchable again and stop the resend button's loading state. Success then restarts the
 * resend countdown, and failure shows the SDK error dialog.
 */
package org.elvatro;

import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class OtpRequestCallback implements UserManagerImpl.OtpRequestListener {

    public final VerifyOtpActivity activity;

    public OtpRequestCallback(VerifyOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void otpRequestSentSuccessfully(int minutes) {
        CustomButton enterOtp = activity.binding.resendButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        enterOtp.hideLoading();
        // Minutes become milliseconds through a long factor, so 2 gives 120000 and large values
        // cannot overflow int arithmetic.
        activity.startResendTimer(minutes * 60000L);
    }

    @Override
    public void otpRequestFailed(MSAUSDKException exception) {
        CustomButton enterOtp = activity.binding.resendButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        enterOtp.hideLoading();
        AndroidUIUtil.showErrorDialogUIThread(activity, exception);
    }
}
