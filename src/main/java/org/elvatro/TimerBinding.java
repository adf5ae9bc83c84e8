/*
 * ViewBinding for a timer layout that keeps the root ConstraintLayout, the nested title binding
 * and the time row. The label and TimerTextView arguments are not stored.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;

public final class TimerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LockTitleBinding titleView;

    public final LinearLayout layoutTime;

    public TimerBinding(
            ConstraintLayout rootView,
            TextView timeLabel,
            LockTitleBinding titleView,
            LinearLayout layoutTime,
            TimerTextView timerText) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.layoutTime = layoutTime;
    }

    @Override
    public View getRoot() {
        // Returns the root passed to the constructor.
        return rootView;
    }
}
