/*
 * Handles the OTP verification outcome for VerifyOtpActivity. On success it stops the verify
 * button's loading state and finishes the screen. The result is RESULT_OK with the OTP under
 * "OTP_EXTRA" when the user is registered, and RESULT_CANCELED otherwise. On error it stops
 * loading and passes the exception to the activity's static handler.
 */
package org.elvatro;

import android.app.Activity;
import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class OtpVerifyCallback implements AuthManager.AuthCallback {

    public final VerifyOtpActivity activity;
    public final String otpValue;
    public final boolean fromRegistration;

    public OtpVerifyCallback(VerifyOtpActivity activity, String otpValue, boolean fromRegistration) {
        this.activity = activity;
        this.otpValue = otpValue;
        this.fromRegistration = fromRegistration;
    }

    @Override
    public void onSuccess() {
        activity.binding.verifyButton.hideLoading();
        // The cast requires getInstance to return a UserManagerDelegate; anything else throws
        // ClassCastException.
        final UserManagerDelegate userInstance = (UserManagerDelegate) UserManagerImpl.getInstance();

        if (userInstance.delegate.isUserRegistered()) {
            Intent intent = new Intent();
            intent.putExtra("OTP_EXTRA", otpValue);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }

        activity.finish();
    }

    @Override
    public void onError(MSAUSDKException e) {
        activity.binding.verifyButton.hideLoading();
        // The fromRegistration flag given at construction is passed through unchanged.
        VerifyOtpActivity.handleVerifyError(activity, e, fromRegistration);
    }
}
