package keystore;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

/**
 * Applies the API-dependent options of the secure-element key store to a key spec: from API 28
 * the key must be kept in StrongBox. A device without StrongBox then fails key generation, so
 * the store reports the key type as unsupported instead of falling back to a software key.
 */
public final class KeyGenSpecCompat {

    private KeyGenSpecCompat() {
    }

    public static KeyGenParameterSpec.Builder configure(KeyGenParameterSpec.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setIsStrongBoxBacked(true);
        }
        return builder;
    }
}
