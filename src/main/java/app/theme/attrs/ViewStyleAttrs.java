/*
 * Holds theme values read once from a context: one boolean and three color ints resolved from the
 * theme, each falling back to false or 0 when the attribute is absent, plus the display density.
 */
package app.theme.attrs;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;

public final class ViewStyleAttrs {
    public final boolean enabled;
    public final int primaryInset;
    public final int secondaryInset;
    public final int tertiaryInset;
    public final float density;

    // Reads the theme attributes by their raw resource ids.
    public ViewStyleAttrs(Context context) {
        enabled = MaterialAttributes.resolveBoolean(context, 2130969035, false);
        primaryInset = MaterialColors.getColor(context, 2130969034, 0);
        secondaryInset = MaterialColors.getColor(context, 2130969033, 0);
        tertiaryInset = MaterialColors.getColor(context, 2130968892, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Math.round gives 5 for 5.1000000000000005, which is stored as the int 5.
     */
    public static final int roundedValue = (int) Math.round(5.1000000000000005);
}
