/*
 * Logs out the registered user through the user manager's authenticator, then tells the status
 * observer, if one is set, that the account is LOGGED_OUT. Nothing happens when no user is
 * registered.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.AccountState;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

public class LogoutHelper {
   public static void logout() {
      if (MSAU.getInstance().getUserManager().isUserRegistered()) {
         UserManagerImpl.getInstance();
         UserManagerImpl.instance.authenticator.logout();
         if (MSAU.getInstance().getUserStatusObserver() != null) {
            MSAU.getInstance().getUserStatusObserver().onStatusChanged(AccountState.LOGGED_OUT);
         }
      }
   }
}
