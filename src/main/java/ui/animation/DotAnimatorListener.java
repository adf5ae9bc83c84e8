/*
 * Drives one dot of a LoadingDrawable. On each animator frame it stores the animated value as that
 * dot's scale and asks the drawable to redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

public final class DotAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingDrawable drawable;
    public final int index;

    public DotAnimatorListener(LoadingDrawable loadingDrawable, int i) {
        this.drawable = loadingDrawable;
        this.index = i;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        LoadingDrawable loadingDrawable = this.drawable;
        // The animator must produce Float values or the cast throws ClassCastException. index must
        // lie in 0..2, because LoadingDrawable creates three scales.
        loadingDrawable.dotScales[this.index] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        loadingDrawable.invalidateSelf();
    }
}
