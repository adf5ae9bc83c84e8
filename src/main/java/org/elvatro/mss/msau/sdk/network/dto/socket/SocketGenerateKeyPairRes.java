/*
 * Models the reply to a key-pair generation request. The constructor fixes the type to
 * GENERATE_KEY_PAIR, passes the message id to SocketCommonRes and stores the key id and Base64
 * public key. Application id, device id, device info, protection type and signed message id stay
 * null until their setters are called. Only the key id and public key can be read back through
 * this class.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a GENERATE_KEY_PAIR socket message: the new key's id and public key, with device
 * details and the signed message id.
 */
public class SocketGenerateKeyPairRes extends SocketCommonRes {
    /**
     * Boxed from the constructor's int, so it is never null once the object is constructed.
     */
    private Integer keyId;
    private String publicKeyEncodedBase64;
    private String applicationId;
    private String deviceId;
    private String deviceInfo;
    private String signedMessageId;
    private KeyProtectionType keyProtectionType;

    public SocketGenerateKeyPairRes(final String aMessageId, final int aKeyId, final String aPublicKeyEncodedBase64) {
        super(SocketMessageType.GENERATE_KEY_PAIR, aMessageId);
        keyId = aKeyId;
        publicKeyEncodedBase64 = aPublicKeyEncodedBase64;
    }

    public Integer getKeyId() {
        return keyId;
    }

    public String getPublicKeyEncodedBase64() {
        return publicKeyEncodedBase64;
    }

    public void setApplicationId(final String aApplicationId) {
        applicationId = aApplicationId;
    }

    public void setDeviceId(final String aDeviceId) {
        deviceId = aDeviceId;
    }

    public void setDeviceInfo(final String aDeviceInfo) {
        deviceInfo = aDeviceInfo;
    }

    public void setKeyProtectionType(final KeyProtectionType aKeyProtectionType) {
        keyProtectionType = aKeyProtectionType;
    }

    public void setSignedMessageId(final String aSignedMessageId) {
        signedMessageId = aSignedMessageId;
    }
}
