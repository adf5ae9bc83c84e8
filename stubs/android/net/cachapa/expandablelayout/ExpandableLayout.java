// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (expandablelayout library, not served here):
// a FrameLayout that expands and collapses vertically, with the members the code calls.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A FrameLayout whose visible height animates between 0 (collapsed) and its content height (expanded). */
public class ExpandableLayout extends FrameLayout {

    /** The states getState() returns. */
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private int duration = 300;
    private float parallax = 1f;
    private float expansion;
    private int state = COLLAPSED;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, whose layout reads el_duration, el_expanded and el_parallax from attrs,
     * this stub only passes attrs to FrameLayout, so a layout always starts collapsed, with
     * duration 300 and parallax 1.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public boolean isExpanded() {
        return state == EXPANDING || state == EXPANDED;
    }

    /** Animates to expanded or collapsed. */
    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || duration <= 0) {
            setExpansion(target);
            return;
        }
        state = expand ? EXPANDING : COLLAPSING;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue(), expand ? EXPANDING : COLLAPSING));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!canceled) {
                    setExpansion(target);
                }
            }
        });
        animator.start();
    }

    /** Animation length in milliseconds. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** How far the children move with the edge while animating: 0 stays put, 1 moves with it. */
    public void setParallax(float parallax) {
        this.parallax = Math.min(1f, Math.max(0f, parallax));
    }

    private void setExpansion(float value) {
        setExpansion(value, value == 0f ? COLLAPSED : value == 1f ? EXPANDED : state);
    }

    private void setExpansion(float value, int newState) {
        expansion = value;
        state = newState;
        setVisibility(state == COLLAPSED ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Only the height is scaled here; the library also expands horizontally when its
        // orientation is set to horizontal, which this stub ignores.
        int shown = Math.round(height * expansion);
        float offset = height * (1f - expansion) * parallax;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(-offset);
        }
        setMeasuredDimension(getMeasuredWidth(), shown);
    }
}
