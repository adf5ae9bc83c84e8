/*
 * Pairs a KeyType with a support status that starts as UNKNOWN and changes only through
 * setKeySupportStatus. Equality and hashing look at keyType alone, so specs with the same type but
 * different statuses are equal, and two specs with a null type are also equal.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import java.io.Serializable;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

public class KeySpec implements Serializable {

    public enum KeySupportStatus {
        SUPPORTED,
        UNKNOWN,
        UNSUPPORTED,
    }
    private KeyType keyType;

    private KeySupportStatus keySupportStatus = KeySupportStatus.UNKNOWN;

    public KeySpec() {
    }

    public KeySpec(KeyType type) {
        this.keyType = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }
        KeySpec e = (KeySpec)obj;

        // Enum values are singletons, so reference comparison is enough here.
        return keyType == e.keyType;
    }

    public KeySupportStatus getKeySupportStatus() {
        return keySupportStatus;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + Objects.hashCode(this.keyType);
        return hash;
    }

    public void setKeySupportStatus(KeySupportStatus status) {
        this.keySupportStatus = status;
    }

    public void setKeyType(KeyType type) {
        this.keyType = type;
    }

    public String toString() {
        // The no-argument constructor leaves keyType null, so toString must handle that case.
        if (keyType == null) {
            return "None key type spec";
        }
        return keyType.name() + " spec";
    }
}
