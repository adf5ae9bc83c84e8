package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to a PUBLIC_KEY socket message: RSA exponent and modulus in Base64 (for EC: no
 * exponent, the encoded key in modulus).
 */
public class SocketGetPublicKeyRes extends SocketCommonRes {
    private int keyId;
    private String exponent;
    private String modulus;

    public SocketGetPublicKeyRes(final int aKeyId, final String aExponent, final String aModulus, final String aMessageId) {
        super(SocketMessageType.PUBLIC_KEY, aMessageId);
        keyId = aKeyId;
        exponent = aExponent;
        modulus = aModulus;
    }
}
