/*
 * Callback pair reporting whether a login session succeeded or failed.
 */
package org.elvatro.msau;

public interface LoginSessionObserver {
    void onCompletedSuccessfully();
    void onFailed();
}
