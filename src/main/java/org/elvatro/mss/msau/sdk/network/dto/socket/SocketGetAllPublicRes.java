package org.elvatro.mss.msau.sdk.network.dto.socket;

import java.util.List;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to an ALL_PUBLIC_KEYS socket message: the ids of all stored keys.
 */
public class SocketGetAllPublicRes extends SocketCommonRes {
    private List<Integer> keyIds;

    public SocketGetAllPublicRes(final List<Integer> aKeyIds, final String aMessageId) {
        super(SocketMessageType.ALL_PUBLIC_KEYS, aMessageId);
        keyIds = aKeyIds;
    }
}
