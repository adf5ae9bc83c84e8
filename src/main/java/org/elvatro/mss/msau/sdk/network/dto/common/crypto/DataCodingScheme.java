package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Coding scheme (DCS) of a socket request's display message.
 */
public enum DataCodingScheme {
    // the real constant names are unknown; one plain value
    UTF_8
}
