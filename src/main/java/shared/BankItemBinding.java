/*
 * Holds the views of one footer for a ViewBinding: a MaterialButton, an inner ConstraintLayout,
 * and the root ConstraintLayout that getRoot returns; kind is an int kept beside them.
 */
package shared;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of the upload screen's empty-state footer: its pick button and its layout.
 */
public final class BankItemBinding implements ViewBinding {
    public final MaterialButton button;
    public final ConstraintLayout layout;
    public final ConstraintLayout rootView;
    public final int kind;

    /**
     * The constructor only stores what it is given, so no view is looked up or checked for null
     * here.
     */
    public BankItemBinding(ConstraintLayout constraintLayout, MaterialButton button, ConstraintLayout layout, int kind) {
        this.rootView = constraintLayout;
        this.button = button;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
