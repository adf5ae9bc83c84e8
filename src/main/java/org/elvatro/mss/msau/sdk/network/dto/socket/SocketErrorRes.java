package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Failed response to any socket message: the ErrorCode value and a message.
 */
public class SocketErrorRes extends SocketCommonRes {
    private int errorCode;
    private String errorMessage;

    public SocketErrorRes(final SocketMessageType aMessageType, final int aErrorCode, final String aErrorMessage,
                          final String aMessageId) {
        super(aMessageType, aMessageId, false);
        errorCode = aErrorCode;
        errorMessage = aErrorMessage;
    }
}
