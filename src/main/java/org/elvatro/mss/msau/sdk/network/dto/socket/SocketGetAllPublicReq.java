package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request for the ids of all stored keys.
 */
public class SocketGetAllPublicReq extends SocketCommonReq {
    public SocketGetAllPublicReq() {
        super(SocketMessageType.ALL_PUBLIC_KEYS);
    }
}
