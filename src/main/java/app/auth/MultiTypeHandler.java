package app.auth;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for the empty-list placeholder of my promissory notes; clLoading is its root, shown
 * when a tab has no rows.
 */
public final
class MultiTypeHandler implements ViewBinding {
    @NonNull
    public final ConstraintLayout clLoading;

    /**
     * kind is the layout number the fragment passes; it is not read.
     */
    public
    MultiTypeHandler(int kind, @NonNull ConstraintLayout clLoading) {
        this.clLoading = clLoading;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return clLoading;
    }
}
