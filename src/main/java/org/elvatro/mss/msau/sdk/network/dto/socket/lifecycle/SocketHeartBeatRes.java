package org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle;

/**
 * Dispatcher reply to a heartbeat: whether the client is still connected.
 */
public class SocketHeartBeatRes {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
