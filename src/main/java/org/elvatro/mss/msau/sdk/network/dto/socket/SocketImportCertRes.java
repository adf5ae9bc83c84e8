/*
 * Acknowledges an imported certificate: it carries only the IMPORT_CERT type and message id, both
 * handed to SocketCommonRes.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Response to an IMPORT_CERT socket message.
 */
public class SocketImportCertRes extends SocketCommonRes {
    public SocketImportCertRes(final String aMessageId) {
        super(SocketMessageType.IMPORT_CERT, aMessageId);
    }
}
