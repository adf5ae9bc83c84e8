/*
 * Key generation settings for the Android keystore, used from API 28 (Android P) on. It builds a
 * KeyGenParameterSpec for keys that can both sign and decrypt with RSA PKCS#1 padding and several
 * SHA-2 digests. The certificate has a fixed subject and serial number and is valid from now for
 * five years. It reports SECURE_ELEMENT protection. Below API 28 it returns no spec and reports
 * every key type as unsupported.
 */
package org.elvatro;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import keystore.KeyGenSpecCompat;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

public class KeyStoreSpecFactory extends AndroidKeyStoreSigner {

    public KeyStoreSpecFactory(Context context) {
        super(context);
    }

    @Override
    public AlgorithmParameterSpec createAlgorithmParameterSpec(String certAlias, int keySize) {
        // Build.VERSION_CODES.P is 28, the same bound that isKeyTypeSupported checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The alias names the keystore entry, and the purposes let the key both sign and
            // decrypt.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    certAlias,
                    KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_DECRYPT)
                    .setKeyValidityStart(Calendar.getInstance(Locale.ENGLISH).getTime());
            // The end date is five calendar years after the moment of the call, taken from a
            // separate Calendar instance.
            Calendar end = Calendar.getInstance(Locale.ENGLISH);
            end.add(Calendar.YEAR, 5);
            // The builder is handed to KeyGenSpecCompat.configure after all settings are made and
            // before build.
            return KeyGenSpecCompat.configure(builder.setKeyValidityEnd(end.getTime())
                    .setCertificateSerialNumber(BigInteger.valueOf(1))
                    .setCertificateSubject(new X500Principal("CN=Acme , O=PKI, C=IR"))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, KeyProperties.ENCRYPTION_PADDING_NONE))
                    .build();
        }
        // Below API 28 no spec is produced, so callers get null.
        return null;
    }

    @Override
    public KeyProtectionType getKeyProtectionType() {
        return KeyProtectionType.SECURE_ELEMENT;
    }

    @Override
    public boolean isKeyTypeSupported(KeyType keyType) {
        // 28 is API level P, matching createAlgorithmParameterSpec, so a supported key type always
        // has a spec available.
        if (Build.VERSION.SDK_INT < 28) return false;
        return super.isKeyTypeSupported(keyType);
    }
}
