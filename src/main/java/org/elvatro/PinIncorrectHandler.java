/*
 * Adapts a socket ResultCallback to an AuthCallback: every failure, whatever its result, is
 * reported as PINCODE_INCORRECT, and success sends nothing.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;

/**
 * Handler for incorrect PIN
 */
public class PinIncorrectHandler implements SocketRequestHandler.ResultCallback {
    /**
     * It must be non-null, since onFailure calls it directly.
     */
    public final AuthManager.AuthCallback callback;
    
    public PinIncorrectHandler(SocketManager socketManager, AuthManager.AuthCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(IUserCryptoCreator creator, Object body) {
        // Nothing to do on success
    }
    
    @Override
    public void onFailure(AuthResult result) {
        callback.onError(new MSAUSDKException(MSAUExceptionType.PINCODE_INCORRECT));
    }
}
