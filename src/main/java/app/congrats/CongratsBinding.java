package app.congrats;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for the success page after a note is finalized: the root and its "Done" button.
 * CongratsFragment looks the views up itself and passes them in.
 */
public final
class CongratsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EfdocclientButton button;

    /**
     * kind is the layout number the fragment passes; it is not read.
     */
    public
    CongratsBinding(@NonNull ConstraintLayout rootLayout, int kind, @NonNull EfdocclientButton button) {
        this.rootLayout = rootLayout;
        this.button = button;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }
}
