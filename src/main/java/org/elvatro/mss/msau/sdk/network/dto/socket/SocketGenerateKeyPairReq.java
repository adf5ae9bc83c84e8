/*
 * Incoming GENERATE_KEY_PAIR request read through four getters, with no setters, so its values
 * come only from deserialization.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

/**
 * Socket request to generate a key pair of the given type for the user.
 */
public class SocketGenerateKeyPairReq extends SocketCommonReq {
    /**
     * KeyType has the single constant RSA_2048, an RSA key of 2048 bits, so this field is either
     * RSA_2048 or null.
     */
    private KeyType keyType;
    private String displayMessage;
    /**
     * ContentType's own note says FILE_PDF and URL_LINK are handled apart, while TEXT and any
     * other value take the plain-text path. This field is null if absent.
     */
    private ContentType displayMessageContentType;
    /**
     * Kept as a plain String with no format check here.
     */
    private String msisdn;

    public SocketGenerateKeyPairReq() {
        super(SocketMessageType.GENERATE_KEY_PAIR);
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public ContentType getDisplayMessageContentType() {
        return displayMessageContentType;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
