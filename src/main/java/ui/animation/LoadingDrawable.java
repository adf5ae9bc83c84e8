/*
 * Sets up a three-dot loading drawable. It starts with fully opaque alpha (255), empty bounds and
 * an anti-aliased fill paint. Every dot starts at scale 1.0 until DotAnimatorListener updates it.
 */
package ui.animation;

import android.graphics.Paint;

import indicator.IndicatorDrawable;

import java.util.HashMap;

public final class LoadingDrawable extends IndicatorDrawable {
    public final float[] dotScales;

    public LoadingDrawable() {
        this.animatorMap = new HashMap<>();
        this.alpha = 255;
        this.drawBounds = IndicatorDrawable.EMPTY_BOUNDS;
        Paint paint = new Paint();
        this.paint = paint;
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.dotScales = new float[]{1.0f, 1.0f, 1.0f};
    }
}
