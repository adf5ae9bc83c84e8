package org.elvatro.mss.msau.sdk.network.dto.karch;

/**
 * Key-archive entry: the entry id and the server part of a split private key.
 */
public class CertKeyDto {
    private long id;
    private String privateKey64;

    public CertKeyDto() {
    }

    public long getId() {
        return id;
    }

    public String getPrivateKey64() {
        return privateKey64;
    }

    public void setId(final long aId) {
        id = aId;
    }

    public void setPrivateKey64(final String aPrivateKey64) {
        privateKey64 = aPrivateKey64;
    }
}
