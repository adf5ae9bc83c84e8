package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * Whether resetting the PIN needs KYC and whether eKYC is enabled for it.
 */
public class KycResetPinRes {
    private boolean kycRequired;
    private boolean ekycEnabled;

    public boolean isEkycEnabled() {
        return ekycEnabled;
    }

    public boolean isKycRequired() {
        return kycRequired;
    }
}
