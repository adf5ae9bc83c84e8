/*
 * Comparable<T> lets implementations fix the order used when certificates are sorted.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import java.security.cert.CertificateEncodingException;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;

/**
 * Read-only view of a user certificate and its validation status.
 */
public interface ICertInfo<T> extends Comparable<T> {

    /**
     * CertificateEncodingException means the certificate's encoding could not be produced or read.
     */
    byte[] extractAki() throws CertificateEncodingException;

    String getCertSerialNum();

    CertInfo.CertValidationStatus getCertValidationStatus();

    String getEncodedBase64();

    String getGivenName();

    String getIssuedCN();

    String getIssuerCN();

    String getKeyID();

    String getSurName();

    String getValidateFromShamsi();

    String getValidateToShamsi();
}
