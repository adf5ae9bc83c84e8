/*
 * Receives either a failure reason or, on success, an IUserCryptoCreator.
 */
package org.elvatro.mss.msau.sdk.extra;

/**
 * Receives the outcome of IUserManager.requestAuthenticateDialog.
 */
public interface IUserAuthenticationObserver {

    void onFailed(UserAuthenticationFailedReason reason);

    void onUserSuccessRespond(IUserCryptoCreator creator);
}
