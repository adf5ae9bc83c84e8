package org.elvatro.mss.msau.sdk.network.dto.common;

/**
 * Content type of a socket request's display message or data.
 */
public enum ContentType {
    FILE_PDF,
    URL_LINK
}
