package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

/**
 * Security settings of the remote SDK configuration; holds the pincode policy.
 */
public class SecurityPolicy implements Serializable {

    private PincodePolicy pincodePolicy;

    public PincodePolicy getPincodePolicy() {
        return pincodePolicy;
    }
}
