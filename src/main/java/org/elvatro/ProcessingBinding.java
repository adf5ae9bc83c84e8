/*
 * Holds a processing screen's views: the root, a content layout, a loading indicator and two title
 * views; getRoot and getRootLayout both return the root.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;

public final class ProcessingBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final AVLoadingIndicatorView loadingIndicator;
    public final RelativeLayout rootLayout;
    public final TextView titleView;
    public final TextView titleView3;

    /**
     * The argument order differs from the field order, so callers must match it exactly;
     * titleView21 and titleView2 are accepted but not kept.
     */
    public ProcessingBinding(RelativeLayout rootLayout, TextView titleView21, TextView titleView,
            ConstraintLayout contentLayout, AVLoadingIndicatorView loadingIndicator, TextView titleView2,
            TextView titleView3) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.loadingIndicator = loadingIndicator;
        this.titleView3 = titleView3;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
