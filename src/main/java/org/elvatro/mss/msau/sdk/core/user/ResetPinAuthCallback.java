package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.AuthManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/**
 * Forwards the outcome of the login with the new pincode to the listener held by ResetPinCallback.
 */
public class ResetPinAuthCallback implements AuthManager.AuthCallback {
    public final ResetPinCallback listener;

    public ResetPinAuthCallback(ResetPinCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.listener.resetPinDone();
    }

    @Override
    public void onError(MSAUSDKException e) {
        listener.listener.resetPinFailed(e);
    }
}
