package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;

/** The outcome of an eKYC check: an error type (null on success) and the tracking receipt. */
public class EkycResult {

    private final EkycErrorType ekycAuthErrorType;
    private final String trackingReceipt;

    public EkycResult(EkycErrorType ekycAuthErrorType, String trackingReceipt) {
        this.ekycAuthErrorType = ekycAuthErrorType;
        this.trackingReceipt = trackingReceipt;
    }

    public EkycErrorType getEkycAuthErrorType() {
        return ekycAuthErrorType;
    }

    public String getTrackingReceipt() {
        return trackingReceipt;
    }
}
