/*
 * Stand-in helper (test only): the symmetric crypto the SDK's AesGcmCipher uses, so the stub
 * servers can check what the SDK sends and a test can build the same requests.
 *
 * Reading of the SDK (org.elvatro.AesGcmCipher, UserManagerImpl, AuthManager):
 *  - key(userCode, secret, iterations) = PBKDF2WithHmacSHA1(secret, salt = first 8 bytes of
 *    userCode, zero padded, iterations, 256 bits). userCode is the user UUID ("SL......"), or the
 *    fixed "examplecorp" for the registration OTP check. secret is a PIN or an OTP.
 *  - encrypt(data, iv) = AES/GCM/NoPadding, 128-bit tag, AAD = 16 zero bytes.
 *  - sign(data, null) = HmacSHA256(key, data) (32 bytes).
 *  - sign(data, iv)   = AES-GCM over no plaintext with data as AAD, i.e. the 16-byte GMAC tag.
 *  - Text encoding of binary values is standard Base64.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubCrypto {

    /** The salt the SDK uses when it checks a registration OTP (UserManagerImpl.checkOtp). */
    public static final String OTP_CHECK_SALT = "examplecorp";

    private StubCrypto() {
    }

    public static byte[] deriveKey(String userCode, char[] secret, int iterations) {
        byte[] salt = new byte[8];
        byte[] code = userCode.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(code, 0, salt, 0, Math.min(8, code.length));
        try {
            PBEKeySpec spec = new PBEKeySpec(secret, salt, iterations, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The GMAC tag: AES-GCM with no plaintext and data as AAD. */
    public static byte[] gmac(byte[] key, byte[] iv, byte[] data) {
        return gcm(Cipher.ENCRYPT_MODE, key, iv, data, new byte[0]);
    }

    /** sign(data, iv) as the SDK does it: GMAC when an IV is given, HMAC-SHA256 otherwise. */
    public static byte[] sign(byte[] key, byte[] data, byte[] ivOrNull) {
        return ivOrNull == null ? hmac(key, data) : gmac(key, ivOrNull, data);
    }

    /** Checks a signature made either way: 16 bytes as GMAC (needs iv), 32 bytes as HMAC. */
    public static boolean verifySign(byte[] key, byte[] data, byte[] ivOrNull, byte[] signature) {
        if (signature == null) {
            return false;
        }
        if (signature.length == 16 && ivOrNull != null) {
            return MessageDigest.isEqual(gmac(key, ivOrNull, data), signature);
        }
        return MessageDigest.isEqual(hmac(key, data), signature);
    }

    /** encrypt(data, iv) of AesGcmCipher: AES-GCM with 16 zero bytes as AAD. */
    public static byte[] encrypt(byte[] key, byte[] iv, byte[] data) {
        return gcm(Cipher.ENCRYPT_MODE, key, iv, new byte[16], data);
    }

    /** Reverses encrypt; returns null when the tag does not match (wrong key or data). */
    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) {
        try {
            return gcm(Cipher.DECRYPT_MODE, key, iv, new byte[16], data);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private static byte[] gcm(int mode, byte[] key, byte[] iv, byte[] aad, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            cipher.updateAAD(aad);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** Decodes standard, URL-safe or line-wrapped Base64; returns null for anything else. */
    public static byte[] unb64(String text) {
        if (text == null) {
            return null;
        }
        String clean = text.replaceAll("\\s", "");
        try {
            return Base64.getDecoder().decode(clean);
        } catch (IllegalArgumentException e) {
            try {
                return Base64.getUrlDecoder().decode(clean);
            } catch (IllegalArgumentException e2) {
                return null;
            }
        }
    }
}
