/*
 * Contract for HMAC and encryption of byte arrays, each configured by a parameter spec.
 */
package org.elvatro;

public interface Crypto {

    byte[] hmac(byte[] data, java.security.spec.AlgorithmParameterSpec params);

    byte[] encrypt(byte[] data, java.security.spec.AlgorithmParameterSpec params);
}
