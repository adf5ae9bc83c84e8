package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.AuthManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/**
 * Passes the outcome of storing the pin hash to the listener of the owning PinChangeCallHandler;
 * on success the observers are notified first (the key stores re-import with the restored session).
 */
public class PinChangeCallback implements AuthManager.AuthCallback {
    public final PinChangeCallHandler parent;

    public PinChangeCallback(PinChangeCallHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.notifyObservers();
        parent.listener.onPinChangedSuccessfully();
    }

    @Override
    public void onError(MSAUSDKException e) {
        parent.listener.changePinFailed(e);
    }
}
