package org.elvatro.mss.msau.sdk.network.dto.common;

/**
 * Content type of a socket request's display message or data.
 */
public enum ContentType {
    FILE_PDF,
    URL_LINK,
    // plain text shown in the PIN dialog (every type but FILE_PDF/URL_LINK takes that path)
    TEXT
}
