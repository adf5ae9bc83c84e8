/*
 * Handles the response to a pin-change request. Network failures and HTTP errors are turned into
 * MSAUSDKException by the manager's apiClient and passed to changePinFailed. On success the
 * session is cleared and the new pin hash stored. PinChangeCallback receives the outcome of
 * storing the hash and calls notifyObservers before reporting success.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.ApiCaller;
import org.elvatro.AuthManager;
import org.elvatro.UserCryptoCreator;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;

public class PinChangeCallHandler implements ApiCaller.ApiCallback {


    /**
     * Both pin arrays are kept as given and read again only in notifyObservers, after the new hash
     * has been stored.
     */
    public final char[] currentPinCode;
    public final UserManagerImpl manager;
    public final char[] newPinCode;
    public final UserManagerImpl.ChangePinListener listener;

    public PinChangeCallHandler(UserManagerImpl manager, UserManagerImpl.ChangePinListener changePinListener, char[] newPinCode, char[] currentPinCode) {
        this.manager = manager;
        listener = changePinListener;
        this.newPinCode = newPinCode;
        this.currentPinCode = currentPinCode;
    }

    @Override
    public void onCallFailed(Throwable throwable) {
        MSAUSDKException exp = manager.apiClient.toException(throwable);
        listener.changePinFailed(exp);
    }

    @Override
    public void onCallHttpError(int statusCode, String reason) {
        MSAUSDKException exp = manager.apiClient.httpErrorToException(statusCode, reason);
        listener.changePinFailed(exp);
    }

    @Override
    public void onCallSuccessful(Object response) {

        //change the pin hash to the new pin
        AuthManager authenticator = manager.authenticator;
        // The current session is dropped before the new hash is stored, so the session restored on
        // success belongs to the new pin.
        authenticator.clearSession(false);
        authenticator.storePinHash(newPinCode, new PinChangeCallback(this));
    }

    /** Called by PinChangeCallback once the login with the new pin has restored the session. */
    public void notifyObservers() {
        // Both creators use the same preference UUID, so only the pin differs between them.
        UserCryptoCreator cryptoOfCurrentCode = new UserCryptoCreator(currentPinCode, manager.preference.getUUID());
        UserCryptoCreator cryptoOfNewCode = new UserCryptoCreator(newPinCode, manager.preference.getUUID());

        //notify observers
        for (IUserOperationObserver observer : manager.observers) {
            // Every observer receives the same pair of creators, old pin first.
            observer.onUserAuthenticationChanged(cryptoOfCurrentCode, cryptoOfNewCode);
        }
    }
}
