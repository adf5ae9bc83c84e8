/*
 * Handles the outcome of an OTP request started from the phone-number screen. Both outcomes make
 * the window touchable again and stop the next button's loading indicator. On success it opens the
 * OTP verification screen with the phone number and validity period; on failure it shows an error
 * dialog.
 */
package org.elvatro;

import android.content.Intent;
import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/**
 * Callback of otp request
 */
public class OtpRequestCallback2 implements UserManagerImpl.OtpRequestListener {
    public final PhoneNumberActivity activity;
    public final String msisdn;

    public OtpRequestCallback2(PhoneNumberActivity activity, String msisdn) {
        this.activity = activity;
        this.msisdn = msisdn;
    }

    @Override
    public void otpRequestSentSuccessfully(int minutes) {
        // When the activity's binding is null, the success callback does nothing.
        if (activity.binding != null) {
            CustomButton nextButton = activity.binding.nextButton;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            nextButton.hideLoading();

            // The extras carry the registration-by-OTP action, the validity in minutes, the MSISDN
            // and a new OtpRequestSender, each under the key string shown. The screen is started
            // through the activity's launcher.
            Intent intent = new Intent(activity, VerifyOtpActivity.class);
            intent.putExtra("USER_ACTION_EXTRA_NAME", SetPinCodeActivity.SetPinAction.REGISTRATION_BY_OTP);
            intent.putExtra("OTP_VALIDITY_MINUTES", minutes);
            intent.putExtra("MSISDN_EXTRA", msisdn);
            intent.putExtra("OTP_REPRODUCER", new OtpRequestSender());
            activity.launcher.launch(intent);
        }
    }


    @Override
    public void otpRequestFailed(MSAUSDKException exception) {
        CustomButton nextButton = activity.binding.nextButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        nextButton.hideLoading();
        AndroidUIUtil.showErrorDialogUIThread(activity, exception);
    }

}
