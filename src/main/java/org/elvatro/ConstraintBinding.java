/*
 * View binding over a ConstraintLayout whose only exposed view is the root. getRoot returns
 * exactly the rootView handed to the constructor, so a null rootView gives a null root.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {

    public final ConstraintLayout root;

    public ConstraintBinding(ConstraintLayout rootView,
                             ImageView imageView,
                             ConstraintLayout statusLayout,
                             ProgressBar progressBar,
                             TextView titleText,
                             TextView messageText) {
        this.root = rootView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
