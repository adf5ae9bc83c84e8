package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request forcing the user to log out.
 */
public class SocketForceLogoutReq extends SocketCommonReq {
    public SocketForceLogoutReq() {
        super(SocketMessageType.FORCE_LOGOUT);
    }
}
