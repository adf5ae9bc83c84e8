/*
 * Success reply to DELETE_KEY that carries only the common header.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a DELETE_KEY socket message.
 */
public class SocketDeleteKeyRes extends SocketCommonRes {
    /**
     * Pass the id of the request being answered. Failures use SocketErrorRes instead.
     */
    public SocketDeleteKeyRes(final String aMessageId) {
        super(SocketMessageType.DELETE_KEY, aMessageId);
    }
}
