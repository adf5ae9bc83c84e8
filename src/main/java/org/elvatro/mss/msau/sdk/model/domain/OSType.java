package org.elvatro.mss.msau.sdk.model.domain;

/**
 * Operating system families, each marked mobile or not.
 */
public enum OSType {
    ANDROID(true);

    private final boolean mobileBased;

    OSType(boolean mobileBased) {
        this.mobileBased = mobileBased;
    }

    public boolean isMobileBased() {
        return mobileBased;
    }
}
