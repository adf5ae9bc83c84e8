package org.elvatro.mss.msau.sdk.network.dto.socket;

import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.KeyStatus;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Client status sent to the dispatcher after the handshake: the user's keys and the ids of the
 * archived requests.
 */
public class SocketClientStatusRes extends SocketCommonRes {
    private String uuid;
    private List<KeyStatus> keys;
    private List<String> archivedTransactionIds;

    public SocketClientStatusRes() {
        super(SocketMessageType.CLIENT_STATUS, null);
    }

    public void setArchivedTransactionIds(final List<String> aArchivedTransactionIds) {
        archivedTransactionIds = aArchivedTransactionIds;
    }

    public void setKeys(final List<KeyStatus> aKeys) {
        keys = aKeys;
    }

    public void setUuid(final String aUuid) {
        uuid = aUuid;
    }
}
