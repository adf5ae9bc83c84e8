package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * Steps of certificate issuance in the order they happen; ordinal order is used for progress.
 */
public enum IssueCertInProgressStep {
    INITIAL,
    PAYMENT_DONE,
    // placeholder name (step 3, personal information confirmed); the real name is unknown
    USER_INFO_CONFIRMED,
    KEY_GENERATED,
    CSR_SIGNED,
    // placeholder name (step 6, request sent to the CA); the real name is unknown
    CSR_SUBMITTED,
    CERT_CREATED,
    CERT_IMPORTED
}
