/*
 * Holds the views of one layout for view binding: the root ConstraintLayout, a nested
 * LockTitleBinding and three CustomButtons, with getRoot returning the root. The constructor takes
 * ten views but keeps only five of them. The headline, subtitle, timer, btNext and btnBack
 * arguments are not stored.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;

public final class BindingHolder implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LockTitleBinding contentBinding;

    @NonNull
    public final CustomButton secondButton;

    @NonNull
    public final CustomButton firstButton;

    @NonNull
    public final CustomButton thirdButton;

    public BindingHolder(@NonNull ConstraintLayout rootView,
                          @NonNull TextView headline,
                          @NonNull CustomButton btNext,
                          @NonNull CustomButton b2,
                          @NonNull CustomButton b3,
                          @NonNull CustomButton b4,
                          @NonNull LockTitleBinding contentBinding,
                          @NonNull TextView subtitle, @NonNull CustomButton btnBack, @NonNull TimerTextView timer) {
        this.rootView = rootView;
        // The b2, b3 and b4 arguments go to firstButton, secondButton and thirdButton in that
        // order, so callers must pass the buttons by position.
        this.firstButton = b2;
        this.secondButton = b3;
        this.thirdButton = b4;
        this.contentBinding = contentBinding;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
