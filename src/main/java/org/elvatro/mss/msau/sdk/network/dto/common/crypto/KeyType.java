package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Type of a key pair to generate: algorithm and key length in bits.
 */
public enum KeyType {
    // the real constant names are unknown; one plain value
    RSA_2048(CryptoAlgorithm.RSA, 2048);

    private final CryptoAlgorithm algorithm;
    private final int keyLen;

    KeyType(final CryptoAlgorithm aAlgorithm, final int aKeyLen) {
        algorithm = aAlgorithm;
        keyLen = aKeyLen;
    }

    public CryptoAlgorithm getAlgorithm() {
        return algorithm;
    }

    public int getKeyLen() {
        return keyLen;
    }
}
