/*
 * Creates Crypto objects, either for authentication or from a username and a PIN length.
 */
package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.Crypto;

public interface IUserCryptoCreator {

    Crypto createAuthenticationCrypto();

    Crypto createCrypto(String username, int pinLength);

}
