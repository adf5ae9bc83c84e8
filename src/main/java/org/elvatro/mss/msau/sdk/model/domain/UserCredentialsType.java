package org.elvatro.mss.msau.sdk.model.domain;

/**
 * How the user proves identity to the SDK.
 */
public enum UserCredentialsType {
    APP_PINCODE_CREDENTIAL,
}
