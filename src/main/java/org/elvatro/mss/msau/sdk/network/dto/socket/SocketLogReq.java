package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request for the recorded details of one transaction.
 */
public class SocketLogReq extends SocketCommonReq {
    private String id;

    public SocketLogReq() {
        super(SocketMessageType.LOG_DETAILS);
    }

    public String getId() {
        return id;
    }
}
