/*
 * A CryptoProvider whose only working operation is encryptWithPublicKey. That method RSA-encrypts
 * bytes with a given public key, using ECB mode and PKCS#1 v1.5 padding. Each key management,
 * signing, support query and import method throws UnsupportedOperationException, so callers must
 * not send those operations to this provider.
 */
package org.elvatro;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.KeySpec;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

public class RsaEncryptionKeyStore extends CryptoProvider {
    @Override
    public void generateKey(String alias, IUserCryptoCreator creator, String newPinCode, CryptoCallback callback) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public KeySpec.KeySupportStatus queryKeySupport(KeyType keyType) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void deleteKey(String alias, CryptoCallback callback) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public KeyProtectionType getKeyProtectionType() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void signInfo(SignInfo signInfo, IUserCryptoCreator creator, CryptoCallback callback) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isKeyTypeSupported(KeyType enckeyType) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void generateKeyOfType(String alias, KeyType keyType, IUserCryptoCreator creator, CryptoCallback callback) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public byte[] encryptWithPublicKey(byte[] data, PublicKey publicKeyKey) throws BadPaddingException, IllegalBlockSizeException { // real data + key => key encrypted data
        try {

            Cipher cipher;
            // getProviderName comes from CryptoProvider. When it returns null, the platform's
            // default provider for the transformation is used.
            String providerName = getProviderName();
            if (providerName != null)
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", providerName);
            else
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKeyKey);
            // doFinal encrypts a single block, so the data must fit in the key's modulus size
            // minus 11 bytes of padding. For example, a 2048-bit key takes at most 256 - 11 = 245
            // bytes, and longer data throws IllegalBlockSizeException to the caller.
            byte[] keyBytes = cipher.doFinal(data);
            return keyBytes;
        } catch (NoSuchProviderException ex) {

            // A named provider that is not installed is logged at error level with its stack
            // trace. The algorithm, padding and key failures below are logged at info level with
            // only their message.
            Log.e(tag, "Error ", ex);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ex) {

            Log.i(tag, ex.getMessage());
        }
        // This line is reached only after a caught provider, algorithm, padding or key error, so
        // callers must treat null as failure. BadPaddingException and IllegalBlockSizeException
        // from doFinal still propagate.
        return null;
    }

    @Override
    public void importKeys(IUserCryptoCreator currentUserCryptoCreator, IUserCryptoCreator backedupCryptoProvider, CryptoCallback cryptoCallback) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
