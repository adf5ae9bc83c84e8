/*
 * Incoming DECRYPT request, filled only by deserialization since it has no setters. The
 * constructor passes DECRYPT to the superclass.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Socket request to decrypt data with a stored key.
 */
public class SocketDecryptReq extends SocketCommonReq {
    /**
     * The coding scheme is a raw String here, not a DataCodingScheme value.
     */
    private String dcs;
    private String encryptedData;
    /**
     * Integer, so it is null when the message has no key id. Unboxing it into an int without a
     * check throws NullPointerException.
     */
    private Integer keyId;
    private String displayMessage;

    public SocketDecryptReq() {
        super(SocketMessageType.DECRYPT);
    }

    public String getDcs() {
        return dcs;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public Integer getKeyId() {
        return keyId;
    }
}
