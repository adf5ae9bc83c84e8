/*
 * Base for socket request messages. The subclass fixes the message type at construction, and every
 * other field stays mutable. Identity rests on messageId alone: two requests of the same concrete
 * class are equal when their ids are equal, and hashCode hashes only that id. This lets hash-based
 * collections match requests by id.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import java.util.Objects;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public abstract class SocketCommonReq {

    /**
     * Every new request starts with this value in dtoVersion.
     */
    public static final int CURRENT_DTO_VERSION = 4;

    private long datetime;

    private int dtoVersion = CURRENT_DTO_VERSION;
    private final SocketMessageType messageType;
    private String messageId;
    private int serverSideDelay;
    private int timeout;

    private String uuid;
    private String signedMessageId;

    public SocketCommonReq(final SocketMessageType aMessageType) {
        messageType = aMessageType;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final SocketCommonReq that = (SocketCommonReq) o;
        // Requires messageId to be set on this object, because a null id here throws
        // NullPointerException; a null id on the other object only compares unequal.
        return messageId.equals(that.messageId);
    }

    public long getDatetime() {
        return datetime;
    }

    public String getMessageId() {
        return messageId;
    }

    public SocketMessageType getMessageType() {
        return messageType;
    }

    public int getServerSideDelay() {
        return serverSideDelay;
    }

    public String getSignedMessageId() {
        return signedMessageId;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        // Uses only messageId, matching equals; a null id hashes without error.
        return Objects.hash(messageId);
    }

    public void setDatetime(final long aDatetime) {
        datetime = aDatetime;
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public SocketCommonReq setMessageId(final String aMessageId) {
        messageId = aMessageId;
        return this;
    }

    public void setServerSideDelay(final int aServerSideDelay) {
        serverSideDelay = aServerSideDelay;
    }

    public void setSignedMessageId(final String aSignedMessageId) {
        signedMessageId = aSignedMessageId;
    }

    public void setTimeout(final int aTimeout) {
        timeout = aTimeout;
    }

    public void setUuid(final String aUuid) {
        uuid = aUuid;
    }
}
