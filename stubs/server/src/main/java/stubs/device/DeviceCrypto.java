/*
 * Stand-in (tests and the start command only) for the device's JCA providers that Robolectric's
 * JVM lacks. Android offers "AndroidKeyStoreBCWorkaround", which the SDK names for RSA/ECB/PKCS1
 * encryption with a public key (the PIN-derived key wrapped for the AUTH server); here it is
 * served, as on the device for a key that is not in the key store, by Bouncy Castle's software
 * RSA cipher.
 */
package stubs.device;

import java.security.Provider;
import java.security.Security;

public final class DeviceCrypto {
    private DeviceCrypto() {
    }

    /** Installs the providers (once per JVM: the provider list is global). */
    public static synchronized void install() {
        if (Security.getProvider(KeyStoreBcWorkaround.NAME) == null) {
            Security.addProvider(new KeyStoreBcWorkaround());
        }
    }

    static final class KeyStoreBcWorkaround extends Provider {
        static final String NAME = "AndroidKeyStoreBCWorkaround";

        KeyStoreBcWorkaround() {
            super(NAME, "1.0", "device stand-in: software RSA for public-key encryption");
            put("Cipher.RSA/ECB/PKCS1Padding",
                    "org.bouncycastle.jcajce.provider.asymmetric.rsa.CipherSpi$PKCS1v1_5Padding");
        }
    }
}
