package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

/**
 * Sends through the shared UserManagerImpl, and results reach only the given listener.
 */
public class OtpRequestSender implements VerifyOtpActivity.OtpSender {
    @Override
    public void sendOtp(String mobileNumber, UserManagerImpl.OtpRequestListener listener) {
        // called for its side effect; the returned value is not used
        UserManagerImpl.getInstance();
        UserManagerImpl.instance.sendOtpRequest(mobileNumber, listener);
    }
}
