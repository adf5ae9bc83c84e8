package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

/**
 * Settings of the application provider in the remote configuration: its public key and TLS certificates.
 */
public class ApplicationProviderConfig implements Serializable {

    /**
     * Base64 X.509 encoding of the provider's RSA public key.
     */
    private String soPublicKey;

    private String[] tlsCerts;

    public String getSoPublicKey() {
        return soPublicKey;
    }

    public String[] getTlsCerts() {
        return tlsCerts;
    }

    public void setTlsCerts(String[] tlsCerts) {
        this.tlsCerts = tlsCerts;
    }
}
