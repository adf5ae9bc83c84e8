/*
 * Sign mechanism read from a socket request. With no constructor arguments or setters, its three
 * fields stay null until deserialization sets them.
 */
package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Signature mechanism of a sign request: packaging, hash and JCA signature algorithm.
 */
public class SignMechanism {
    private DataPackaging packaging;
    private HashAlgorithm hashAlgorithm;
    private String signAlgorithm;

    public HashAlgorithm getHashAlgorithm() {
        return hashAlgorithm;
    }

    public DataPackaging getPackaging() {
        return packaging;
    }

    public String getSignAlgorithm() {
        return signAlgorithm;
    }

    /**
     * Enum fields print their constant name and the string is quoted. With all fields absent this
     * gives SignMechanism{packaging=null, hashAlgorithm=null, signAlgorithm='null'}.
     */
    @Override
    public String toString() {
        return "SignMechanism{" +
                "packaging=" + packaging +
                ", hashAlgorithm=" + hashAlgorithm +
                ", signAlgorithm='" + signAlgorithm + '\'' +
                '}';
    }
}
