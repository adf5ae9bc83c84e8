package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

/**
 * Receives notifications of user, key and certificate events.
 */
public interface IUserOperationObserver {

    /**
     * to call after a key is deleted.
     */
    void onKeyDeleted(KeyInfo keyInfo);

    /**
     * To call after a key is generated.
     */
    void onKeyGenerated(KeyInfo key);

    /**
     * to call when a certificate is issued.
     */
    void onCertIssued(CertInfo keyInfo);

    /**
     * to call when a user is successfully logged in.
     */
    void onUserLoggedIn(IUserCryptoCreator userSession);

    /**
     * to call when the user is successfully logged out.
     */
    void onUserLoggedOut();

    /**
     * to call when the user is successfully locked.
     */
    void onUserLocked();

    /**
     * change the pin code of user
     *
     * @param oldUserSession  last user's session to change its pin.
     * @param userSession     validated user's session with the new pin code.
     */
    void onUserAuthenticationChanged(IUserCryptoCreator oldUserSession, IUserCryptoCreator userSession);

    /**
     * to call when the user is successfully signed.
     */
    void onSignSucceed();

    /**
     * to call when the user is registered.
     */
    void onUserRegistered(IUserPreference user);
}
