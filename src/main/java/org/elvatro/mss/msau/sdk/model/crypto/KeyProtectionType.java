package org.elvatro.mss.msau.sdk.model.crypto;

/**
 * Where a private key is kept; the names are those of sdkConfig.supportedKeyStores.
 */
public enum KeyProtectionType {
    KEY_SPLITTING,
    OS_KEY_CHAIN,
    SECURE_ELEMENT,
}
