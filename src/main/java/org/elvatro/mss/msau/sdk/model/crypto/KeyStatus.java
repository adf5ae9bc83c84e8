package org.elvatro.mss.msau.sdk.model.crypto;

/**
 * Status of one key sent to the dispatcher: its ID and whether its certificate is imported.
 */
public class KeyStatus {

    private byte keyId;

    private boolean certImported;

    public KeyStatus() {
    }

    public void setCertImported(boolean certImported) {
        this.certImported = certImported;
    }

    public void setKeyId(byte keyId) {
        this.keyId = keyId;
    }
}
