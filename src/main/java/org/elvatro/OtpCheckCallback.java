/*
 * Handles the result of the OTP check started from VerifyOtpActivity. Both outcomes first stop the
 * verify button's loading state. On success it starts SetPinCodeActivity through the activity's
 * launcher, carrying the activity's original extras plus the entered OTP. On failure it passes the
 * exception to handleOtpError together with the finish-on-error flag.
 */
package org.elvatro;

import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class OtpCheckCallback implements org.elvatro.mss.msau.sdk.core.user.UserManagerImpl.OtpCheckListener {
    public final VerifyOtpActivity activity;
    public final String otp;
    /**
     * Set from the constructor argument closeOnFailure and passed on unchanged to handleOtpError.
     */
    public final boolean finishOnError;

    public OtpCheckCallback(VerifyOtpActivity activity, String otp, boolean closeOnFailure) {
        this.activity = activity;
        this.otp = otp;
        this.finishOnError = closeOnFailure;
    }

    @Override
    public void onOtpCheckSucceed(String validity) {
        activity.binding.verifyButton.hideLoading();
        Intent intent = new Intent(activity, SetPinCodeActivity.class);
        // Copies every extra from the intent that started VerifyOtpActivity, so the next screen
        // receives the same inputs plus the OTP under "OTP_EXTRA".
        intent.putExtras(activity.getIntent());
        intent.putExtra("OTP_EXTRA", otp);
        activity.setPinLauncher.launch(intent);
    }

    @Override
    public void onOtpCheckFailed(MSAUSDKException exception) {
        activity.binding.verifyButton.hideLoading();
        VerifyOtpActivity.handleOtpError(activity, exception, finishOnError);
    }
}
