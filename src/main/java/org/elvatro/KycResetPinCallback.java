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
        CustomButton submitButton = activity.viewBinding.confirmButton;
        // Both outcomes first re-enable touches and hide the loading state before showing an error
        // or moving on.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        submitButton.hideLoading();

        AndroidUIUtil.showErrorDialogUIThread(activity, e);
    }

    @Override
    public void onSuccess(KycResetPinRes data) {

        CustomButton submitButton = activity.viewBinding.confirmButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        submitButton.hideLoading();

        // ekycEnabled receives isKycRequired(), not isEkycEnabled(): it decides whether the
        // certificate-info (eKYC) step runs between the OTP and the new PIN.
        activity.ekycEnabled = data.isKycRequired();

        // When KYC is required but eKYC is off, nothing further happens: no OTP is requested.
        if (data.isKycRequired() && !data.isEkycEnabled()) {
            return;
        }

        // Block touches and show the loading state again while the OTP is requested; the OTP
        // callback (OtpRequestCallback3) clears both.
        activity.applySecureFlags(activity.viewBinding.confirmButton);
        UserManagerImpl.getInstance();
        UserManagerImpl.instance.authenticator.requestOtp(new OtpRequestCallback3(activity));
    }
}
