package org.elvatro.mss.msau.sdk.network.dto.common;

/**
 * Message types of the dispatcher websocket; JSON carries the constant name.
 */
public enum SocketMessageType {
    GENERATE_KEY_PAIR,
    ALL_PUBLIC_KEYS,
    PUBLIC_KEY,
    KEY_ID,
    SHOW_MESSAGE,
    ECHO,
    DELETE_KEY,
    DECRYPT,
    SIGN,
    LOG_DETAILS,
    FORCE_LOGOUT,
    IMPORT_CERT,
    IMPORT_KEY,
    DELETE_REQUEST,
    HANDSHAKE,
    HEARTBEAT,
    APDU,
    // placeholder name for the client status sent after the handshake; the real name is unknown
    CLIENT_STATUS
}
