/*
 * Incoming DELETE_REQUEST that names one archived request by id and is filled only by
 * deserialization.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request to delete an archived (delayed) request.
 */
public class SocketDeleteRequestReq extends SocketCommonReq {
    /**
     * Null when the message leaves it out. Nothing here checks its form.
     */
    private String archivedRequestId;

    public SocketDeleteRequestReq() {
        super(SocketMessageType.DELETE_REQUEST);
    }

    public String getArchivedRequestId() {
        return archivedRequestId;
    }
}
