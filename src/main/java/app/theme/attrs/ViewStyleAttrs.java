package app.theme.attrs;

import app.lifecycle.observers.AttrReader;

import app.theme.values.BoolAttrReader;

import android.content.Context;

public final class ViewStyleAttrs {
    public final boolean enabled;
    public final int primaryInset;
    public final int secondaryInset;
    public final int tertiaryInset;
    public final float density;

    // Reads the theme attributes by their raw resource ids.
    public ViewStyleAttrs(Context context) {
        enabled = BoolAttrReader.resolveBoolean(context, 2130969035, false);
        primaryInset = AttrReader.resolveInt(context, 2130969034, 0);
        secondaryInset = AttrReader.resolveInt(context, 2130969033, 0);
        tertiaryInset = AttrReader.resolveInt(context, 2130968892, 0);
        // Scale factor of the context's current display, read once at construction.
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Math.round of 5.1000000000000005 returns the long 5, and the cast narrows it, so
     * roundedValue is 5.
     */
    public static final int roundedValue = (int) Math.round(5.1000000000000005);
}
