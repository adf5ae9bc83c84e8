package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * Result of an eKYC video match: the error type, if any, and the tracking receipt.
 */
public class EkycResultDto {
    private EkycErrorType ekycAuthErrorType;
    private String trackingReceipt;

    public EkycResultDto(final EkycErrorType aEkycAuthErrorType, final String aTrackingReceipt) {
        ekycAuthErrorType = aEkycAuthErrorType;
        trackingReceipt = aTrackingReceipt;
    }

    public EkycErrorType getEkycAuthErrorType() {
        return ekycAuthErrorType;
    }

    public String getTrackingReceipt() {
        return trackingReceipt;
    }
}
