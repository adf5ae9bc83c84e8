package encoding;

import android.util.Base64;

/** Text encodings of bytes: Base64 (standard alphabet, padded, no line breaks). */
public final class EncodingUtils {

    private EncodingUtils() {
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
