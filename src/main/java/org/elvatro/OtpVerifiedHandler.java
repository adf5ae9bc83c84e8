package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

/**
 * The OTP sender of the PIN-reset flow: a new authentication OTP for the registered user
 * (AuthManager.requestOtp). The phone number shown on the screen is masked and not needed here.
 */
public class OtpVerifiedHandler implements VerifyOtpActivity.OtpSender {

    @Override
    public void sendOtp(String phone, UserManagerImpl.OtpRequestListener callback) {
        // Called only for its side effect; the result is discarded and instance is read
        // directly.
        UserManagerImpl.getInstance();
        UserManagerImpl.instance.authenticator.requestOtp(callback);
    }
}
