package org.elvatro.mss.msau.sdk.model.crypto;

/**
 * The device's half of a split private key, with the key archive entry that holds the other half.
 */
public class StoredKeyEntry {

    private String msauKeyId;

    private String clientPrivateKeyBase64;

    private long karchId;

    private boolean corrupted;

    public StoredKeyEntry(String msauKeyId, String clientPrivateKeyBase64, long karchId) {
        this.msauKeyId = msauKeyId;
        this.clientPrivateKeyBase64 = clientPrivateKeyBase64;
        this.karchId = karchId;
    }

    public String getClientPrivateKeyBase64() {
        return clientPrivateKeyBase64;
    }

    public long getKarchId() {
        return karchId;
    }

    public String getMsauKeyId() {
        return msauKeyId;
    }

    public boolean isCorrupted() {
        return corrupted;
    }

    public void setCorrupted(boolean corrupted) {
        this.corrupted = corrupted;
    }

    public void setKarchId(long karchId) {
        this.karchId = karchId;
    }

    /** One entry per key: KeySplittingKeyStore finds the stored copy of an entry with List.remove. */
    @Override
    public boolean equals(Object o) {
        return o instanceof StoredKeyEntry && java.util.Objects.equals(msauKeyId, ((StoredKeyEntry) o).msauKeyId)
                && karchId == ((StoredKeyEntry) o).karchId;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(msauKeyId, karchId);
    }
}
