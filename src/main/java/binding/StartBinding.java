/*
 * Holds the views of the start layout for a caller that already has them; the constructor only
 * stores the references and looks nothing up, so the caller must pass views from the matching
 * layout.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binding of layout start: the root and its loading indicator.
 */
public final class StartBinding implements ViewBinding {
    public final AVLoadingIndicatorView loadingIndicator;
    public final ConstraintLayout rootView;
    public final int kind;

    /**
     * kind is stored as given, with no range check.
     */
    public StartBinding(ConstraintLayout constraintLayout, AVLoadingIndicatorView loadingIndicator, int kind) {
        this.rootView = constraintLayout;
        this.loadingIndicator = loadingIndicator;
        this.kind = kind;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
