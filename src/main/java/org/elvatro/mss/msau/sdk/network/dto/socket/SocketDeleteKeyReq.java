/*
 * Incoming DELETE_KEY request, read through getters and filled only by deserialization. The
 * constructor passes DELETE_KEY to the superclass.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request to delete a stored key, optionally behind the PIN.
 */
public class SocketDeleteKeyReq extends SocketCommonReq {
    /**
     * A primitive boolean, so an absent flag reads as false. Its getter is getIsPinRequired, not
     * isPinRequired.
     */
    private boolean isPinRequired;
    private String displayMessage;
    private String dcs;
    /**
     * Null when absent, so check it before unboxing.
     */
    private Integer keyId;

    public SocketDeleteKeyReq() {
        super(SocketMessageType.DELETE_KEY);
    }

    public String getDcs() {
        return dcs;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public boolean getIsPinRequired() {
        return isPinRequired;
    }

    public Integer getKeyId() {
        return keyId;
    }
}
