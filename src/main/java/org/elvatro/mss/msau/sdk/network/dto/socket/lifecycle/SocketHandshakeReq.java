package org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;

/**
 * Handshake sent when the socket opens: the socket JWT and the user's UUID and phone number.
 */
public class SocketHandshakeReq extends SocketCommonReq {
    private String socketJwt;
    private String phoneNum;

    public SocketHandshakeReq(final String aSocketJwt, final String aUuid, final String aPhoneNum) {
        super(SocketMessageType.HANDSHAKE);
        socketJwt = aSocketJwt;
        setUuid(aUuid);
        phoneNum = aPhoneNum;
    }
}
