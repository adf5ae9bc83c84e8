/*
 * Callback invoked with the new AccountState whenever status changes.
 */
package org.elvatro.mss.msau.sdk.android;

public interface UserStatusObserver {
    void onStatusChanged(AccountState state);
}
