package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * How data is packaged for an RSA signature, with its JCA cipher transformation.
 */
public enum DataPackaging {
    // raw RSA over the (optionally hashed) data; transformation chosen as plain NoPadding
    RSA_RAW("RSA/ECB/NoPadding"),
    RSA_PKCS1("RSA/ECB/PKCS1Padding");

    private final String paddingName;

    DataPackaging(final String aPaddingName) {
        paddingName = aPaddingName;
    }

    public String getPaddingName() {
        return paddingName;
    }
}
