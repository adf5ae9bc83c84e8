package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Common header for socket responses: the message type, the id of the request answered and
 * whether it succeeded.
 */
public abstract class SocketCommonRes {
    private final SocketMessageType messageType;
    private String messageId;
    private final boolean success;

    public SocketCommonRes(final SocketMessageType aMessageType, final String aMessageId) {
        this(aMessageType, aMessageId, true);
    }

    /**
     * For error responses, which pass success = false.
     */
    protected SocketCommonRes(final SocketMessageType aMessageType, final String aMessageId, final boolean aSuccess) {
        messageType = aMessageType;
        messageId = aMessageId;
        success = aSuccess;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessageId(final String aMessageId) {
        messageId = aMessageId;
    }
}
