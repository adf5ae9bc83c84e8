/*
 * ViewBinding for a timer card layout that keeps the root, the card, the container, the progress
 * bar, the nested title binding and the view container as final fields. The time TextView,
 * TimerTextView and trailing View arguments are not stored, so those views are reachable only
 * through the root.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;

public final class TimerViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * cardView and viewContainer are two separate CardView references, each taken from its own
     * constructor argument.
     */
    public final CardView cardView;

    public final LinearLayout layoutContainer;

    public final ProgressBar progressBar;

    public final LockTitleBinding titleView;

    public final CardView viewContainer;

    public TimerViewBinding(
            ConstraintLayout rootView,
            CardView cardView,
            LinearLayout layoutContainer,
            ProgressBar progressBar,
            LockTitleBinding titleView,
            CardView viewContainer,
            TextView tvTime,
            TimerTextView view2,
            View view) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.layoutContainer = layoutContainer;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.viewContainer = viewContainer;
    }

    @Override
    public View getRoot() {
        // Returns the root passed to the constructor.
        return rootView;
    }
}
