package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request for the id of the stored key with the given modulus.
 */
public class SocketGetKeyIdReq extends SocketCommonReq {
    private String modulus;

    public SocketGetKeyIdReq() {
        super(SocketMessageType.KEY_ID);
    }

    public String getModulus() {
        return modulus;
    }
}
