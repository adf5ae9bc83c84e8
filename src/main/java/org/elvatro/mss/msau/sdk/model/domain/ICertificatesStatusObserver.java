/*
 * Single-method callback through which the certificate status check reports its status and
 * certificate.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;

/**
 * Receives the result of IUserRepo.getCertificatesStatus.
 */
public interface ICertificatesStatusObserver {

    void onStatusChecked(CertInfo.CertValidationStatus status, ICertInfo certInfo);
}
