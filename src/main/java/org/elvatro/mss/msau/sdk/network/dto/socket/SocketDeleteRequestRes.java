/*
 * Success reply to DELETE_REQUEST with only the common header.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a DELETE_REQUEST socket message.
 */
public class SocketDeleteRequestRes extends SocketCommonRes {
    /**
     * Pass the messageId of the request being answered, since success is always true here.
     */
    public SocketDeleteRequestRes(final String aMessageId) {
        super(SocketMessageType.DELETE_REQUEST, aMessageId);
    }
}
