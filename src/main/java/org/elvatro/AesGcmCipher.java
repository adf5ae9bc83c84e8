/*
 * Derives an AES key from a password with PBKDF2 and uses it for AES/GCM encryption and for keyed
 * digests. deriveKeyFromPassword reads the iteration count from the shared remote configuration
 * and calls createCipher. createCipher makes sure the runtime allows 256-bit AES keys, then builds
 * the key with pbkdf2Key and wraps it in a new instance. The instance's key field is then used by
 * hmac, encrypt and encryptWithAad. When params is a GCMParameterSpec, hmac and encrypt both go
 * through encryptWithAad.
 */
package org.elvatro;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;

public class AesGcmCipher implements Crypto {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Used as the key by both the HMAC path and the GCM path in every call on this instance.
     */
    public final SecretKey key;

    public AesGcmCipher(SecretKey key) {
        this.key = key;
    }

    public static AesGcmCipher deriveKeyFromPassword(String nationalId, char[] password) {
        // The configuration is read while holding the holder's lock, so a concurrent update cannot
        // be seen half-written. It is then used after the lock is released.
        RemoteConfigHolder store = RemoteConfigHolder.loadInstance();
        RemoteConfiguration configuration;
        synchronized (store) {
            configuration = store.configuration;
        }
        // A null configuration or SDK config here throws NullPointerException before any key work
        // starts.
        int pbkdfIterCount = configuration.getSdkConfig().getPBKDFIterationCount();
        return createCipher(nationalId, password, pbkdfIterCount);
    }

    /**
     * The salt is always 8 bytes: the user code's bytes in the default charset, cut to 8 or padded
     * with zeros. For example, "AB12" gives its 4 bytes followed by 4 zero bytes. The 256-bit
     * output comes back as 32 raw bytes. If the algorithm or spec fails, the error is logged and
     * null is returned.
     */
    public static byte[] pbkdf2Key(String userCode, char[] password, int iterationCount) {
        try {
            byte[] salt = new byte[8];
            byte[] saltToBeCopied = userCode.getBytes();
            int length = saltToBeCopied.length;
            if (length > 8) {
                length = 8;
            }
            System.arraycopy(saltToBeCopied, 0, salt, 0, length);
            // 256 is the requested key length in bits. It must match the AES-256 check in
            // createCipher.
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterationCount, 256);
            SecretKey key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec);
            return key.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            Log.e("org.elvatro.n5", "Error ", e);
            return null;
        } catch (InvalidKeySpecException e2) {
            Log.e("org.elvatro.n5", "Error ", e2);
            return null;
        }
    }

    public static AesGcmCipher createCipher(String userCode, char[] password, int iterationCount) {
        int cap;
        try {
            // Asks the JCE policy for the largest AES key size it allows. The block below only
            // runs when that is under 256 bits.
            cap = Cipher.getMaxAllowedKeyLength("AES");
            // Lift the JCE key-length restriction through reflection when AES-256 is not allowed.
            if (cap < 256) {
                Class<?> c = Class.forName("javax.crypto.CryptoAllPermissionCollection");
                Constructor<?> con = c.getDeclaredConstructor(new Class[0]);
                con.setAccessible(true);
                Object allPermissionCollection = con.newInstance(new Object[0]);
                Field f = c.getDeclaredField("all_allowed");
                f.setAccessible(true);
                f.setBoolean(allPermissionCollection, true);
                Class<?> c2 = Class.forName("javax.crypto.CryptoPermissions");
                Constructor<?> con2 = c2.getDeclaredConstructor(new Class[0]);
                con2.setAccessible(true);
                Object allPermissions = con2.newInstance(new Object[0]);
                Field f2 = c2.getDeclaredField("perms");
                f2.setAccessible(true);
                ((Map) f2.get(allPermissions)).put("*", allPermissionCollection);
                Class<?> c3 = Class.forName("javax.crypto.JceSecurityManager");
                Field f3 = c3.getDeclaredField("defaultPolicy");
                f3.setAccessible(true);
                Field mf = Field.class.getDeclaredField("modifiers");
                mf.setAccessible(true);
                mf.setInt(f3, f3.getModifiers() & -17);
                f3.set(null, allPermissions);
                // Checks the limit again after the policy change, so the test below sees the
                // updated value.
                cap = Cipher.getMaxAllowedKeyLength("AES");
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed manually overriding key-length permissions.", e);
        }
        if (cap < 256) {
            throw new RuntimeException("Failed manually overriding key-length permissions.");
        }
        // If pbkdf2Key returned null, SecretKeySpec throws IllegalArgumentException here, so no
        // instance is created.
        SecretKeySpec keySpec = new SecretKeySpec(pbkdf2Key(userCode, password, iterationCount), "AES");
        return new AesGcmCipher(keySpec);
    }

    @Override
    public byte[] hmac(byte[] data, AlgorithmParameterSpec params) {
        // A null params also takes this branch, because instanceof is false for null. The result
        // is then a 32-byte HMAC-SHA256 of data under the AES key.
        if (params == null || !(params instanceof GCMParameterSpec)) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(this.key);
                return mac.doFinal(data);
            } catch (InvalidKeyException | NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // With an empty plaintext, GCM output is only the authentication tag over data used as
            // AAD. A 128-bit tag length gives 16 bytes.
            return encryptWithAad(new byte[0], data, params);
        }
    }

    @Override
    public byte[] encrypt(byte[] data, AlgorithmParameterSpec params) {
        // The AAD is always 16 zero bytes, so decryption must supply the same AAD. The output is
        // ciphertext followed by the tag: 10 bytes of data with a 128-bit tag gives 26 bytes.
        return encryptWithAad(data, new byte[16], params);
    }

    public final byte[] encryptWithAad(byte[] data, byte[] aad, AlgorithmParameterSpec params) {
        try {
            // A new Cipher is created on each call, so instances share no cipher state between
            // calls.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            cipher.init(Cipher.ENCRYPT_MODE, this.key, params);
            // AAD must be given after init and before doFinal. JCE rejects AAD added after data
            // has been processed.
            cipher.updateAAD(aad);

            // Returns null on most failures after logging. Callers must check for null.
            return cipher.doFinal(data);
        } catch (NoSuchPaddingException e) {
            Log.e("org.elvatro.n5", "Error ", e);
            return null;
        } catch (NoSuchAlgorithmException e2) {
            Log.e("org.elvatro.n5", "Error ", e2);
            return null;
        } catch (InvalidKeyException e3) {
            Log.e("org.elvatro.n5", "Error ", e3);
            return null;
        } catch (BadPaddingException e4) {
            Log.e("org.elvatro.n5", "Error ", e4);
            return null;
        } catch (IllegalBlockSizeException e5) {
            Log.e("org.elvatro.n5", "Error ", e5);
            return null;
        } catch (InvalidAlgorithmParameterException e6) {
            throw new RuntimeException(e6);
        }
    }

}
