/*
 * Holds PIN policy values, with length bounds that default to 4 and 6, and turns the stored rule
 * text into a PincodeRule the first time it is requested.
 */
package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

import org.elvatro.PincodeRule;

public class PincodePolicy implements Serializable {
    private int maxLen = 6;
    private int minLen = 4;
    private String pincodeType;
    /**
     * Marked transient, so it is not serialized and is resolved again from pincodeType on first
     * use after deserialization.
     */
    private transient PincodeRule pincodePolicyType;
    private int loginExpireTimeSeconds, pincodeHashValiditySeconds, wrongPinTryTime;

    public int getLoginExpireTimeSeconds() {
        return loginExpireTimeSeconds;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public int getMinLen() {
        return minLen;
    }

    public int getPincodeHashValiditySeconds() {
        return pincodeHashValiditySeconds;
    }

    public PincodeRule getPincodePolicyType() {
        // The text is matched against PincodeRule names ignoring case, so "numeric" resolves to
        // NUMERIC. A null or unmatched pincodeType falls back to NUMERIC, and the result is cached
        // for later calls.
        if (pincodePolicyType == null) {
            for (PincodeRule policyType : PincodeRule.values()) {
                if (policyType.name().equalsIgnoreCase(pincodeType)) {
                    pincodePolicyType = policyType;
                    break;
                }
            }
            if (pincodePolicyType == null) {
                pincodePolicyType = PincodeRule.NUMERIC;
            }
        }
        return pincodePolicyType;
    }

    public int getWrongPinTryTime() {
        return wrongPinTryTime;
    }
}
