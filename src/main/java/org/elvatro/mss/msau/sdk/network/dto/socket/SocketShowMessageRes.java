/*
 * Acknowledges a shown message: it carries only the SHOW_MESSAGE type and message id, both handed
 * to SocketCommonRes.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a SHOW_MESSAGE socket message.
 */
public class SocketShowMessageRes extends SocketCommonRes {
    public SocketShowMessageRes(final String aMessageId) {
        super(SocketMessageType.SHOW_MESSAGE, aMessageId);
    }
}
