/*
 * Wraps a dialog layout as a ViewBinding that keeps only the root RelativeLayout. The other
 * constructor arguments are not stored, so the views they refer to are reachable only through the
 * root.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

public final class DialogBinding2 implements ViewBinding {
    public final RelativeLayout rootView;

    public DialogBinding2(
            RelativeLayout rootView,
            ConstraintLayout relativeLayout,
            TextView errorIcon,
            TextView errorMessage,
            TextView errorTitle,
            MaterialCardView cardView,
            ImageView imageView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        // Returns the same RelativeLayout passed to the constructor.
        return rootView;
    }
}
