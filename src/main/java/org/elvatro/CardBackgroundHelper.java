package org.elvatro;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

/** Tints a view's background with one colour (the tip rows of VideoRecordingTipsDialog). */
public final class CardBackgroundHelper {

    private CardBackgroundHelper() {
    }

    public static void applyBackgroundColor(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }
}
