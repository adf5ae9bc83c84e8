/*
 * Lazily creates one process-wide holder of a private SharedPreferences file, which later
 * getInstance calls reuse.
 */
package org.elvatro;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static PreferenceStore instance = null;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        // Only the first call's context is used; later contexts are ignored once an instance
        // exists.
        if (instance == null)
            instance = new PreferenceStore(context);

        return instance;
    }
}
