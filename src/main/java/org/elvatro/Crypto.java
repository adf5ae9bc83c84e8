package org.elvatro;

/**
 * Marker type with no members. The AesGcmCipher factories return instances of it.
 */
public interface Crypto {
}
