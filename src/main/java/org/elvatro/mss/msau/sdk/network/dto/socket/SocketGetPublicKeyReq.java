package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request for the public key of a stored key.
 */
public class SocketGetPublicKeyReq extends SocketCommonReq {
    private String keyId;

    public SocketGetPublicKeyReq() {
        super(SocketMessageType.PUBLIC_KEY);
    }

    public String getKeyId() {
        return keyId;
    }
}
