package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;

/**
 * Read-only view of a stored key and its certificate.
 */
public interface IKeyInfo {

    String getAlgorithm();

    String getKeyID();

    int getKeyLen();

    KeyProtectionType getKeyStoreType();

    String getPublicKeyBase64();

    ICertInfo getRelatedCertInfo();
}
