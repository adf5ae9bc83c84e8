/*
 * Plain holder of the requirements screen's root, button and toolbar. The constructor keeps the
 * references exactly as given and does no lookup, so the views must come from
 * fragment_requirements.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import widgets.ToolbarBinding;

/**
 * View binding of the requirements screen (fragment_requirements); built by RequirementsFragment.createBinding.
 */
public final class RequirementsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EfdocclientButton button;

    /**
     * toolbar is an included layout's binding; its child views are reached through that object.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    public RequirementsBinding(@NonNull ConstraintLayout rootView, @NonNull EfdocclientButton button,
                               @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
