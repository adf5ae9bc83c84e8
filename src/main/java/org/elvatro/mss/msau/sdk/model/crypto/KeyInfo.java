/*
 * Holds the public side of a key: its id, base64 public key, algorithm, length, timestamp and
 * protection type, plus an optional base64 certificate. The constructors never set the
 * certificate; only setCertificateBase64 does. Identity rests on keyID alone, so equals and
 * hashCode agree, and two instances with the same id but different key data compare equal.
 * getRelatedCertInfo builds a CertInfo from the stored certificate. It returns null when
 * FileUtils.isEmpty reports the certificate empty, or when parsing throws CertificateException,
 * which is logged.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import android.util.Log;

import util.FileUtils;

import java.security.cert.CertificateException;
import java.util.Objects;

import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;

public class KeyInfo implements IKeyInfo {

    private static final String TAG = KeyInfo.class.getName();

    private String keyID;
    private String publicKeyBase64;

    private String certificateBase64;

    private String algorithm;
    private int keyLen;

    private long timestamp;
    private KeyProtectionType keyStoreType;

    public KeyInfo() {
    }

    public KeyInfo(String keyID, String publicKeyBase64, String algorithm, int keyLen, long timestamp, KeyProtectionType keyStoreType) {
        this.keyID = keyID;
        this.publicKeyBase64 = publicKeyBase64;
        this.algorithm = algorithm;
        this.keyLen = keyLen;
        this.timestamp = timestamp;
        this.keyStoreType = keyStoreType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // Uses an exact class match rather than instanceof, so a subclass instance is never equal
        // to a plain KeyInfo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        KeyInfo e = (KeyInfo)obj;
        return Objects.equals(keyID, e.keyID);
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    public String getCertificateBase64() {
        return certificateBase64;
    }

    @Override
    public String getKeyID() {
        return keyID;
    }

    @Override
    public int getKeyLen() {
        return keyLen;
    }

    @Override
    public KeyProtectionType getKeyStoreType() {
        return keyStoreType;
    }

    @Override
    public String getPublicKeyBase64() {
        return publicKeyBase64;
    }

    @Override
    public ICertInfo getRelatedCertInfo() {
        try {
            // Builds a new CertInfo on every call; nothing is cached, so callers should keep the
            // result if they need it more than once.
            if(!FileUtils.isEmpty(certificateBase64))
                return new CertInfo(keyID, certificateBase64);
        } catch (CertificateException e)
        {

            Log.e(TAG , "Error " , e);

        }
        return null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int hashCode() {
        // Only keyID feeds the hash, to match equals; a null keyID gives 79 * 7 + 0 = 553.
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.keyID);
        return hash;
    }

    public void setCertificateBase64(String certificateBase64) {
        this.certificateBase64 = certificateBase64;
    }

}
