package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Hash applied before signing, with its JCA MessageDigest name (null for NONE).
 */
public enum HashAlgorithm {
    NONE(null);

    private final String algorithm;

    HashAlgorithm(final String aAlgorithm) {
        algorithm = aAlgorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
