/*
 * Holds a loading screen's root, progress bar and message view for code that shows progress;
 * getRoot returns the root layout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final TextView messageView;

    public final ProgressBar progressBar;

    /**
     * Only rootLayout, progressBar and messageView are kept; the icon, linearLayout and text1
     * arguments are not stored.
     */
    public LoadingBinding(ConstraintLayout rootLayout, ImageView icon,
            ConstraintLayout linearLayout, ProgressBar progressBar,
            TextView text1, TextView messageView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
