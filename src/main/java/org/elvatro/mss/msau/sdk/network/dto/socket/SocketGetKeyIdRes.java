package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a KEY_ID socket message: the id of the matching key.
 */
public class SocketGetKeyIdRes extends SocketCommonRes {
    private int keyId;

    public SocketGetKeyIdRes(final int aKeyId, final String aMessageId) {
        super(SocketMessageType.KEY_ID, aMessageId);
        keyId = aKeyId;
    }
}
