/*
 * Tracks whether an animation on the held view was cancelled. For an ActionBarContextView, it runs
 * the static a at start; at an end not preceded by a cancel, it clears the view's f field and
 * calls the static b with state. The flag is reset at each start, so a cancel only suppresses the
 * end of that same run. For a FloatingActionButton, the callbacks only update the flag.
 */
package app.ui.fab;

import app.lifecycle.observers.AnimatorListener;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityListener implements AnimatorListener {
    public final View view;
    public boolean animating = false;
    /**
     * Passed to b at the end; it starts at 0 and is not changed in this class.
     */
    public int state = 0;

    public FabVisibilityListener( ActionBarContextView view) {
        this.view = view;
        this.animating = false;
    }

    public FabVisibilityListener( FloatingActionButton view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        if (!this.animating && this.view instanceof ActionBarContextView) {
            ActionBarContextView contextView = (ActionBarContextView) this.view;
            contextView.f = null;
            ActionBarContextView.b(contextView, this.state);
        }
    }

    @Override
    public void onAnimationCancel() {
        this.animating = true;
    }

    @Override
    public void onAnimationStart() {
        if (this.view instanceof ActionBarContextView) {
            ActionBarContextView.a((ActionBarContextView) this.view);
        }
        this.animating = false;
    }
}
