/*
 * Runs once authentication after registration ends: the shared SocketManager connects with the
 * manager's repo and preference, then the registration listener gets registrationDone with the
 * preference given to this callback. Both outcomes take this same path.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.AuthManager;
import org.elvatro.SocketManager;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;

public class RegistrationAuthCallback implements AuthManager.AuthCallback {
    public final UserPreference preference;
    public final UserManagerImpl.RegistrationListener listener;
    public final UserManagerImpl manager;

    public RegistrationAuthCallback(UserManagerImpl manager, UserManagerImpl.RegistrationListener registrationListener, UserPreference userPreference) {
        this.manager = manager;
        listener = registrationListener;
        preference = userPreference;
    }

    /**
     * The exception is dropped, so the listener cannot tell a failed authentication from
     * onSuccess.
     */
    @Override
    public void onError(MSAUSDKException e) {
        //continue silently anyway
        SocketManager.INSTANCE.connect(manager.repo, manager.preference);

        listener.registrationDone(preference);
    }

    @Override
    public void onSuccess() {

        SocketManager.INSTANCE.connect(manager.repo, manager.preference);

        listener.registrationDone(preference);
    }
}
