/*
 * Maps each PincodeRule to the Android input type that a pincode field should use: a numeric
 * password for NUMERIC and a text password for every alphanumeric variant. findPincodePolicyType
 * picks the constant whose rule matches the pincode policy in the current remote configuration's
 * security policy.
 */
package org.elvatro.mss.msau.sdk.android.ui.config;

import android.text.InputType;

import org.elvatro.PincodeRule;
import org.elvatro.RemoteConfigHolder;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;

public enum PinPolicyConfiguration {

    PINCODE_NUMERIC(PincodeRule.NUMERIC, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD),
    PINCODE_ALPHA_NUMERIC(PincodeRule.ALPHA_NUMERIC, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
    PINCODE_ALPHA_NUMERIC_SYMBOL(PincodeRule.ALPHA_NUMERIC_SYMBOL, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
    PINCODE_ALPHA_NUMERIC_COMPLEX(PincodeRule.ALPHA_NUMERIC_COMPLEX, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
    PINCODE_ALPHA_NUMERIC_SYMBOL_COMPLEX(PincodeRule.ALPHA_NUMERIC_SYMBOL_COMPLEX, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    private final PincodeRule pincodePolicyType;
    /**
     * These are android.text.InputType bit flags that combine a class and a variation. For
     * example, TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD gives a digits-only, masked
     * field.
     */
    private final int textInputType;

    PinPolicyConfiguration(PincodeRule pincodePolicyType, int textInputType) {
        this.pincodePolicyType = pincodePolicyType;
        this.textInputType = textInputType;
    }

    public static PinPolicyConfiguration findPincodePolicyType() {
        PincodePolicy pincodePolicy = null;
        RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.loadInstance();
        RemoteConfiguration remoteConfiguration;
        // Only the read of the configuration reference is done under the holder's lock. The nested
        // getters run on that reference after the lock is released.
        synchronized (remoteConfigHolder) {
            remoteConfiguration = remoteConfigHolder.configuration;
        }
        pincodePolicy = remoteConfiguration.getSdkConfig().getSecurityPolicy().getPincodePolicy();
        // Constants are scanned in declaration order, and the first whose rule equals the
        // configured one is returned. The result is null when no constant matches.
        for (PinPolicyConfiguration type : PinPolicyConfiguration.values()) {
            if (type.getPincodePolicyType().equals(pincodePolicy.getPincodePolicyType())) {
                return type;
            }
        }
        return null;
    }

    public PincodeRule getPincodePolicyType() {
        return pincodePolicyType;
    }

    public int getTextInputType() {
        return textInputType;
    }
}
