package org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;

/**
 * Periodic heartbeat: the user's UUID and phone number and the current session id.
 */
public class SocketHeartBeatReq extends SocketCommonReq {
    private String phoneNum;
    private String sessionId;

    public SocketHeartBeatReq(final String aUuid, final String aPhoneNum, final String aSessionId) {
        super(SocketMessageType.HEARTBEAT);
        setUuid(aUuid);
        phoneNum = aPhoneNum;
        sessionId = aSessionId;
    }
}
