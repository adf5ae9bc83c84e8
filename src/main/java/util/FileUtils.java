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

}
