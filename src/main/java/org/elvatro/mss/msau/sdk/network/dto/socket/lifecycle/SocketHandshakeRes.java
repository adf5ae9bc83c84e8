package org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle;

/**
 * Dispatcher reply to the handshake: an ErrorCode value and, on success, the client identifier.
 */
public class SocketHandshakeRes {
    private int errorCode;
    private String identifier;

    public int getErrorCode() {
        return errorCode;
    }

    public String getIdentifier() {
        return identifier;
    }
}
