/*
 * Builds the older KeyPairGeneratorSpec for the Android keystore. It takes the alias and key size
 * from the caller, uses the same fixed subject and serial number and sets a five-year validity.
 * Keys made this way are reported as OS_KEY_CHAIN protection. No API-level check is made here.
 */
package org.elvatro;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;

public class LegacyKeyPairSpecProvider extends AndroidKeyStoreSigner {
    public LegacyKeyPairSpecProvider(Context context) {
        super(context);
    }

    @Override
    public AlgorithmParameterSpec createAlgorithmParameterSpec(String certAlias, int keySize) {
        // context is the field inherited from AndroidKeyStoreSigner; the builder requires it.
        KeyPairGeneratorSpec.Builder builder =
                new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(certAlias)
                        .setKeySize(keySize)
                        .setSubject(new X500Principal("CN=Acme , O=PKI, C=IR"))
                        .setSerialNumber(BigInteger.valueOf(1))
                        .setStartDate(Calendar.getInstance(Locale.ENGLISH).getTime());

        // Five calendar years after the start date. Both values come from separate getInstance
        // calls made at nearly the same moment.
        Calendar end = Calendar.getInstance(Locale.ENGLISH);
        end.add(Calendar.YEAR, 5);
        builder.setEndDate(end.getTime());
        return builder.build();
    }

    @Override
    public KeyProtectionType getKeyProtectionType() {
        return KeyProtectionType.OS_KEY_CHAIN;
    }
}
