/*
 * Success reply to ECHO with only the header, keyed by the messageId passed in.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to an ECHO socket message.
 */
public class SocketEchoRes extends SocketCommonRes {
    public SocketEchoRes(final String aMessageId) {
        super(SocketMessageType.ECHO, aMessageId);
    }
}
