/*
 * The constructor sets uuid, msisdn, the encrypted shared key and the signed nonce, and
 * setIvBase64 adds the IV. userName has no setter or constructor argument, so it is non-null only
 * when this object comes from deserializing a server reply.
 */
package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * User record exchanged with the auth server: sent on PIN change, returned on registration.
 */
public class MsauUserDTO {
    private String uuid;
    private String msisdn;
    private String encryptedSharedKey;
    private String signedNonceBase64;
    private String ivBase64;
    private String userName;

    public MsauUserDTO(final String aUuid, final String aMsisdn, final String aEncryptedSharedKey, final String aSignedNonceBase64) {
        uuid = aUuid;
        msisdn = aMsisdn;
        encryptedSharedKey = aEncryptedSharedKey;
        signedNonceBase64 = aSignedNonceBase64;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getUserName() {
        return userName;
    }

    public void setIvBase64(final String aIvBase64) {
        ivBase64 = aIvBase64;
    }
}
