package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.PinSession;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/**
 * Forwards the reset outcome to the callback held by UserManagerImpl.ResetPinCallback, a different
 * class with the same simple name.
 */
public class ResetPinCallback implements PinSession.AuthCallback {
    public final UserManagerImpl.ResetPinCallback listener;

    public ResetPinCallback(UserManagerImpl.ResetPinCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.callback.resetPinDone();
    }

    @Override
    public void onError(MSAUSDKException e) {
        listener.callback.resetPinFailed(e);
    }
}
