package org.elvatro.mss.msau.sdk.network.dto.crash;

/**
 * Build type of the SDK reported with a crash.
 */
public enum BuildType {
    RELEASE
}
