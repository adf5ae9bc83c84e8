/*
 * Wraps another IUserManager and forwards each call to it unchanged, returning its result, so it
 * adds no behaviour of its own. The wrapped manager is a public field, which lets
 * SocketRequestValidator.validateCommonReq cast the shared UserManagerImpl instance to this class
 * and read the registered user's preference straight from the delegate.
 */
package org.elvatro;

import androidx.annotation.NonNull;

import org.elvatro.mss.msau.sdk.extra.IUserAuthenticationObserver;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.domain.IUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;

/** Simple delegate implementation of [IUserManager]. */
public class UserManagerDelegate implements IUserManager {
  /**
   * Receives every forwarded call; it is set once in the constructor and, being final, never
   * replaced.
   */
  @NonNull public final IUserManager delegate;

  public UserManagerDelegate(@NonNull IUserManager delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean addUserOperationObserver(@NonNull IUserOperationObserver iUserOperationObserver) {
    return delegate.addUserOperationObserver(iUserOperationObserver);
  }

  @Override
  public IUserPreference getRegisteredUserPreference() {
    return delegate.getRegisteredUserPreference();
  }

  @Override
  public IUserRepo getUserRepo() {
    return delegate.getUserRepo();
  }

  @Override
  public boolean isUserLoggedIn() {
    return delegate.isUserLoggedIn();
  }

  @Override
  public boolean isUserRegistered() {
    return delegate.isUserRegistered();
  }

  @Override
  public boolean removeUserOperationObserver(
      @NonNull IUserOperationObserver iUserOperationObserver) {
    return delegate.removeUserOperationObserver(iUserOperationObserver);
  }

  @Override
  public void requestAuthenticateDialog(
      @NonNull String title,
      @NonNull String message,
      int loginMode,
      @NonNull IUserAuthenticationObserver iUserAuthenticationObserver) {
    delegate.requestAuthenticateDialog(title, message, loginMode, iUserAuthenticationObserver);
  }
}
