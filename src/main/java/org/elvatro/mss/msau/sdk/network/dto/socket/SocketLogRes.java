package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a LOG_DETAILS socket message: the transaction record as JSON.
 */
public class SocketLogRes extends SocketCommonRes {
    private String logDetails;

    public SocketLogRes(final String aLogDetails, final String aMessageId) {
        super(SocketMessageType.LOG_DETAILS, aMessageId);
        logDetails = aLogDetails;
    }
}
