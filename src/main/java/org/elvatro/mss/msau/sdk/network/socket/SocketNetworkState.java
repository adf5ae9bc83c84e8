package org.elvatro.mss.msau.sdk.network.socket;

/** State of the socket link to the dispatcher server, as reported to observers. */
public enum SocketNetworkState {
    CONNECTION_ESTABLISHED, CONNECTION_FAILED, HANDSHAKE_DONE, SESSION_EXPIRED
}
