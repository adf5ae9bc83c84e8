/*
 * Holds an incoming sign request. The constructor sets only the SIGN type. The class assigns no
 * other field except the two origin display fields, which have setters, so every other value is
 * whatever the object was filled with, or null. Readers get the fields through getters and must
 * allow for nulls.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import java.util.List;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;

/**
 * Socket request to sign data with a stored key, in real time or delayed.
 */
public class SocketSignReq extends SocketCommonReq {
    /**
     * Boxed, so a missing id stays null, and unboxing it to int throws NullPointerException.
     */
    private Integer keyId;
    private String dtbs;
    private ContentType dtbsContentType;
    private String displayMessage;
    private ContentType displayMessageContentType;
    private SignMechanism signMechanism;
    private RequestMode requestMode;
    private List<String> previousSigners;
    private PhysicalSignImageLocation physicalSignImageLocation;
    /**
     * Kept apart from displayMessage and settable after reception, so the origin text can be
     * replaced without touching displayMessage.
     */
    private String originDisplayMessage;
    private ContentType originDisplayMessageContentType;

    public SocketSignReq() {
        super(SocketMessageType.SIGN);
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public ContentType getDisplayMessageContentType() {
        return displayMessageContentType;
    }

    public String getDtbs() {
        return dtbs;
    }

    public ContentType getDtbsContentType() {
        return dtbsContentType;
    }

    public Integer getKeyId() {
        return keyId;
    }

    public String getOriginDisplayMessage() {
        return originDisplayMessage;
    }

    public ContentType getOriginDisplayMessageContentType() {
        return originDisplayMessageContentType;
    }

    public PhysicalSignImageLocation getPhysicalSignImageLocation() {
        return physicalSignImageLocation;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this request.
     */
    public List<String> getPreviousSigners() {
        return previousSigners;
    }

    /**
     * Nothing in this class sets a default mode, so this can be null as well as REAL_TIME or
     * DELAYED.
     */
    public RequestMode getRequestMode() {
        return requestMode;
    }

    public SignMechanism getSignMechanism() {
        return signMechanism;
    }

    public void setOriginDisplayMessage(final String aOriginDisplayMessage) {
        originDisplayMessage = aOriginDisplayMessage;
    }

    public void setOriginDisplayMessageContentType(final ContentType aOriginDisplayMessageContentType) {
        originDisplayMessageContentType = aOriginDisplayMessageContentType;
    }

    /**
     * Whether the user must answer now or may answer later.
     */
    public enum RequestMode {
        REAL_TIME,
        DELAYED
    }
}
