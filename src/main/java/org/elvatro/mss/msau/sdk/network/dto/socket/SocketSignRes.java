package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a SIGN socket message: the Base64 signature.
 */
public class SocketSignRes extends SocketCommonRes {
    private String sign;

    public SocketSignRes(final String aMessageId, final String aSign) {
        super(SocketMessageType.SIGN, aMessageId);
        sign = aSign;
    }

    public String getSign() {
        return sign;
    }
}
