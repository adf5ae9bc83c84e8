/*
 * Success reply to FORCE_LOGOUT with only the header. Pass the answered request's messageId.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a FORCE_LOGOUT socket message.
 */
public class SocketForceLogoutRes extends SocketCommonRes {
    public SocketForceLogoutRes(final String aMessageId) {
        super(SocketMessageType.FORCE_LOGOUT, aMessageId);
    }
}
