/*
 * Serves as a KeyOperationCallback whose two references are final and set once by the constructor;
 * it declares no methods of its own.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler;

/**
 * ProviderBinding binds an AuthManager to a specific SocketRequestHandler.ResultCallback
 * provider.
 */
public class ProviderBinding implements KeyOperationCallback {

    public final AuthManager owner;
    public final SocketRequestHandler.ResultCallback provider;

    public ProviderBinding(AuthManager owner, SocketRequestHandler.ResultCallback provider) {
        this.owner = owner;
        this.provider = provider;
    }

}
