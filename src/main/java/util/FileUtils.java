package util;

import android.os.Environment;
import android.text.TextUtils;

import java.util.Objects;

/** Small static helpers of the SDK: external-storage state, null-safe equality and empty-text checks. */
public final class FileUtils {

    private FileUtils() {
    }

    /** True when external storage is mounted read-write. */
    public static boolean isWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * ISO 13616 IBAN check: two letters, two check digits and the account part; the first four
     * characters move to the end, letters become 10..35, and the number must leave 1 mod 97.
     */
    public static boolean isValidIban(String iban) {
        if (iban == null || !iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{1,30}")) {
            return false;
        }
        String moved = iban.substring(4) + iban.substring(0, 4);
        int remainder = 0;
        for (int i = 0; i < moved.length(); i++) {
            int value = Character.digit(moved.charAt(i), 36);
            remainder = (value < 10 ? remainder * 10 + value : remainder * 100 + value) % 97;
        }
        return remainder == 1;
    }
}
