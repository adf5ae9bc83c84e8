/*
 * Receives the result of a pin-reset request. Failures and HTTP errors are converted by the
 * manager's apiClient and passed to resetPinFailed. A successful response starts a login with the
 * stored password, whose outcome goes to a ResetPinAuthCallback built around this handler.
 */
package org.elvatro.mss.msau.sdk.core.user;

import android.util.Log;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class ResetPinCallback implements ApiCaller.ApiCallback {
    public final UserManagerImpl manager;
    public final UserManagerImpl.ResetPinListener listener;
    public final char[] password;

    public ResetPinCallback(UserManagerImpl manager, UserManagerImpl.ResetPinListener listener, char[] password) {
        this.manager = manager;
        this.listener = listener;
        this.password = password;
    }

    @Override
    public void onCallFailed(Throwable t) {
        ((AndroidSdkContext) SdkContext.instance).getClass();
        Log.e(manager.tag, "Error ", t);
        listener.resetPinFailed(manager.apiClient.toException(t));
    }

    @Override
    public void onCallHttpError(int httpCode, String msg) {
        MSAUSDKException e = manager.apiClient.httpErrorToException(httpCode, msg);
        listener.resetPinFailed(e);
    }

    @Override
    public void onCallSuccessful(Object result) {
        // The response body is ignored; on this path the listener is reached only through
        // ResetPinAuthCallback.
        manager.authenticator.login(password, new ResetPinAuthCallback(this));
    }
}
