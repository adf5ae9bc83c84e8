/*
 * Resumes a pincode change once a login with the current pincode has finished. Success hands both
 * pincodes and the listener to the manager's submitPinChange, and failure passes the error
 * straight to changePinFailed. changePincode creates it only when the authenticator was not
 * already logged in.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.AuthManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class ChangePinCallback implements AuthManager.AuthCallback {
    public final UserManagerImpl manager;
    public final UserManagerImpl.ChangePinListener listener;
    public final char[] currentPincode;
    public final char[] newPincode;

    public ChangePinCallback(UserManagerImpl manager, UserManagerImpl.ChangePinListener listener, char[] currentPincode, char[] newPincode) {
        this.manager = manager;
        this.listener = listener;
        this.currentPincode = currentPincode;
        this.newPincode = newPincode;
    }

    @Override
    public void onError(MSAUSDKException e) {
        listener.changePinFailed(e);
    }

    @Override
    public void onSuccess() {
        manager.submitPinChange(currentPincode, newPincode, listener);
    }
}
