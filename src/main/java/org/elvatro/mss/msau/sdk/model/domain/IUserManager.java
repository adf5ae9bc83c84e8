package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.extra.IUserAuthenticationObserver;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;

/**
 * The SDK's user: registration and login state, the registered preference, the user's repo and
 * the authentication dialog.
 */
public interface IUserManager {

    boolean addUserOperationObserver(IUserOperationObserver observer);

    IUserPreference getRegisteredUserPreference();

    IUserRepo getUserRepo();

    boolean isUserLoggedIn();

    boolean isUserRegistered();

    boolean removeUserOperationObserver(IUserOperationObserver observer);

    void requestAuthenticateDialog(String title, String message, int loginMode, IUserAuthenticationObserver observer);
}
