package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * Login nonce from the auth server, with the IV and the mechanism used to sign it.
 */
public class NonceDto {
    private String nonceBase64;
    private String ivBase64;
    private SignMechanismType signMechanismType;

    public String getIvBase64() {
        return ivBase64;
    }

    public String getNonceBase64() {
        return nonceBase64;
    }

    public SignMechanismType getSignMechanismType() {
        return signMechanismType;
    }

    /**
     * How the nonce is to be signed; only AES_GCM_AUTH is known (any other value parses as null).
     */
    public enum SignMechanismType {
        AES_GCM_AUTH
    }
}
