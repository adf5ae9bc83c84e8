package org.elvatro.mss.msau.sdk.network.dto.crash;

/**
 * Platform of the client device.
 */
public enum PlatformType {
    ANDROID
}
