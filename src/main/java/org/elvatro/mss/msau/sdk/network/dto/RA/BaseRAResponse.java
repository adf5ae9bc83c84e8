package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * Common body of RA error replies: the numeric ErrorCode value.
 */
public class BaseRAResponse {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
