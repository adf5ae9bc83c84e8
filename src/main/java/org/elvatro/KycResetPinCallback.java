package org.elvatro;

import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.KycResetPinRes;

// KycResetPin callback of LoginActivity
public class KycResetPinCallback implements UserManagerImpl.KycResetPinListener {
    public final LoginActivity activity;

    public KycResetPinCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(MSAUSDKException e) {
        CustomButton submitButton = activity.viewBinding.submitButton;
        // Both outcomes first re-enable touches and hide the loading state before showing an error
        // or moving on.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        submitButton.hideLoading();

        AndroidUIUtil.showErrorDialogUIThread(activity, e);
    }

    @Override
    public void onSuccess(KycResetPinRes data) {

        CustomButton submitButton = activity.viewBinding.submitButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        submitButton.hideLoading();

        // ekycEnabled receives isKycRequired(), not isEkycEnabled().
        activity.ekycEnabled = data.isKycRequired();

        if (data.isKycRequired()) {

            // When KYC is required but eKYC is off, nothing further happens: the PIN is not
            // submitted and no OTP is requested.
            if (data.isEkycEnabled()) {
                activity.submitPin(activity.viewBinding.submitButton);

                UserManagerImpl.getInstance();
                UserManagerImpl.instance.authenticator.requestOtp(new OtpRequestCallback3(activity));
            }
        } else {
            activity.submitPin(activity.viewBinding.submitButton);

            UserManagerImpl.getInstance();
            UserManagerImpl.instance.authenticator.requestOtp(new OtpRequestCallback3(activity));
        }

    }
}
