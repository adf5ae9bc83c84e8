/*
 * Builds Crypto instances from the password and username it holds. It makes a per-key cipher for
 * an MSISDN and key id, and an authentication crypto derived from the username and password.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;

public class UserCryptoCreator implements IUserCryptoCreator {
	public final char[] password;
	public final String username;

	public UserCryptoCreator(char[] password, String username) {
		this.password = password;
		this.username = username;
	}

	@Override
	public Crypto createCrypto(String msisdn, int keyId) {
		return AesGcmCipher.createCipher(msisdn, this.password, keyId);
	}

	@Override
	public Crypto createAuthenticationCrypto() {
		return AesGcmCipher.deriveKeyFromPassword(this.username, password);
	}
}
