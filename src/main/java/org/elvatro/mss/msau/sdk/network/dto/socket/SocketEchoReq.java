/*
 * ECHO request with no payload of its own; the constructor only fixes its type.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket echo request.
 */
public class SocketEchoReq extends SocketCommonReq {
    public SocketEchoReq() {
        super(SocketMessageType.ECHO);
    }
}
