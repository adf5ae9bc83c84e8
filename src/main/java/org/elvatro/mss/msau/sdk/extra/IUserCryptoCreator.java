package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.CryptoProvider;

public interface IUserCryptoCreator {

    CryptoProvider createAuthenticationCrypto();

    /**
     * Builds a crypto provider for the given user and PIN length.
     */
    CryptoProvider createCrypto(String username, int pinLength);

}
