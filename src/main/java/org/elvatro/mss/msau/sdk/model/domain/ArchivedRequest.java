/*
 * Wraps a socket request for archiving, taking its identity from the request's message id. It
 * formats the request's expiry time in the Shamsi calendar.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import java.util.Date;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.ShamsiDate;

public class ArchivedRequest {

    private final SocketCommonReq socketReq;

    public ArchivedRequest(SocketCommonReq socketReq) {
        this.socketReq = socketReq;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(!(obj instanceof ArchivedRequest)) return false;
        ArchivedRequest anObj = (ArchivedRequest) obj;
        // Assumes this request's message id is non-null; otherwise equals throws
        // NullPointerException.
        return socketReq.getMessageId().equals(anObj.socketReq.getMessageId());
    }
    public String getExpirationDateShamsi() {
        // Expiry is the request datetime in milliseconds plus the timeout in seconds; a timeout of
        // 300 adds 300000 ms. The 1000L multiplier keeps the product in long arithmetic.
        Date d = new Date(socketReq.getDatetime() + socketReq.getTimeout() * 1000L);
        ShamsiDate shamsi = new ShamsiDate(d);
        // The year, month and day come from the Shamsi conversion, but hour and minute come from
        // Date, which uses the default time zone; all fields except the year are zero-padded to
        // two digits.
        return String.format("%d/%02d/%02d %02d:%02d", shamsi.year, shamsi.month, shamsi.day, d.getHours(), d.getMinutes() );
    }
    public SocketCommonReq getSocketReq() {
        return socketReq;
    }

    @Override
    public int hashCode() {
        return Objects.hash(socketReq.getMessageId());
    }
}
