package app.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wang.avi.AVLoadingIndicatorView;

import widgets.ToolbarBinding;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view holder for a button with a loading indicator and a status text. It has no binding
 * logic.
 */
public final
class ButtonLoadingTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    @NonNull
    public final EfdocclientButton actionButton;

    @NonNull
    public final ToolbarBinding dataHolder;

    /**
     * Parameter order differs from the field order; match call sites to this signature.
     */
    public
    ButtonLoadingTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull EfdocclientButton actionButton, @NonNull ToolbarBinding dataHolder, @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull AppCompatTextView statusText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.dataHolder = dataHolder;
        this.loadingIndicator = loadingIndicator;
        this.statusText = statusText;
    }

    /**
     * Always the rootLayout passed to the constructor.
     */
    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

}
