package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

public class OtpVerifiedHandler implements VerifyOtpActivity.OtpVerifiedListener {

    @Override
    public void onOtpVerified(String phone, UserManagerImpl.OtpRequestListener callback) {
        // Called only for its side effect; the result is discarded and instance is read
        // directly.
        UserManagerImpl.getInstance();
        UserManagerImpl.instance.authenticator.requestOtp(callback);
    }
}
