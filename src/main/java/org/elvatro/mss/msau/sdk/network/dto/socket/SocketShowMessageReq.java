package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request to show a message to the user, optionally behind the PIN.
 */
public class SocketShowMessageReq extends SocketCommonReq {
    private String dcs;
    private String displayMessage;
    private boolean isPinRequired;

    public SocketShowMessageReq() {
        super(SocketMessageType.SHOW_MESSAGE);
    }

    public String getDcs() {
        return dcs;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public boolean isPinRequired() {
        return isPinRequired;
    }
}
