/*
 * View binding for a RelativeLayout screen. It keeps the root plus title, message and status text,
 * an icon and an overlay layout for direct access. getRoot and getContainer both return the root
 * passed to the constructor.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProgressLayoutBinding implements ViewBinding {

    public final RelativeLayout container;

    public final TextView titleText;

    public final ImageView iconView;

    public final RelativeLayout overlayLayout;

    public final TextView messageText;

    public final TextView statusText;

    public ProgressLayoutBinding(RelativeLayout rootView,
                                 TextView titleText,
                                 ImageView iconView,
                                 ConstraintLayout contentLayout,
                                 RelativeLayout overlayLayout,
                                 ProgressBar progressBar,
                                 TextView messageText,
                                 TextView statusText) {
        this.container = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.overlayLayout = overlayLayout;
        this.messageText = messageText;
        this.statusText = statusText;
    }

    /**
     * Typed accessor that returns the same object as getRoot, but as a RelativeLayout, so callers
     * need no cast.
     */
    public RelativeLayout getContainer() {
        return container;
    }

    @Override
    public View getRoot() {
        return container;
    }
}
