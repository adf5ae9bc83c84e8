package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketMessageTypeParser {

    /**
     * Parses a string into a {@link SocketMessageType} enum.
     *
     * @param msgType The name of the message type.
     * @return The corresponding {@link SocketMessageType}, or {@code null} if the input is {@code null}.
     */
    public SocketMessageType parseMessageType(String msgType) {
        if (msgType == null) {
            return null;
        }
        // valueOf matches the exact, case-sensitive constant name and throws
        // IllegalArgumentException for any other string.
        return SocketMessageType.valueOf(msgType);
    }
}
