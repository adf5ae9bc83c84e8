package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Public-key algorithm of a key; the name is the JCA algorithm name.
 */
public enum CryptoAlgorithm {
    RSA,
    EC
}
