/*
 * Inflates fragment_efdoc_hub and resolves its header and three tiles by id; because the
 * constructor is private, inflate is the only way to get an instance. Lookups run in a fixed order
 * inside a labelled block, and the first one that fails leaves the block and is reported by name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.elvatro.efdocclient.R;
import widgets.ToolbarBinding;

/**
 * View binding of the promissory hub (fragment_efdoc_hub): toolbar and the three tiles
 * (layout = guarantee, layout1 = my notes, layout2 = issue a note).
 */
public final class HovitaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ConstraintLayout layout1;

    @NonNull
    public final ConstraintLayout layout2;

    private HovitaBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding header,
                          @NonNull ConstraintLayout layout, @NonNull ConstraintLayout layout1,
                          @NonNull ConstraintLayout layout2) {
        this.rootView = rootView;
        this.header = header;
        this.layout = layout;
        this.layout1 = layout1;
        this.layout2 = layout2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HovitaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to its own
        // container.
        View root = inflater.inflate(R.layout.fragment_efdoc_hub, null, false);
        // id always holds the id of the lookup in progress, so after a break it names exactly the
        // view that was missing.
        int id = R.id.header;
        missingId: {
            View header = ViewBindings.findChildViewById(root, id);
            if (header == null) {
                break missingId;
            }
            // The header is an included layout and is wrapped in its own binding before the tiles
            // are looked up.
            ToolbarBinding headerBinding = ToolbarBinding.bind(header);
            id = R.id.layout;
            ConstraintLayout layout = ViewBindings.findChildViewById(root, id);
            if (layout == null) {
                break missingId;
            }
            id = R.id.layout1;
            ConstraintLayout layout1 = ViewBindings.findChildViewById(root, id);
            if (layout1 == null) {
                break missingId;
            }
            id = R.id.layout2;
            ConstraintLayout layout2 = ViewBindings.findChildViewById(root, id);
            if (layout2 == null) {
                break missingId;
            }
            // Reached only when all four lookups succeed; the cast relies on the layout's root
            // being a ConstraintLayout.
            return new HovitaBinding((ConstraintLayout) root, headerBinding, layout, layout1, layout2);
        }
        // getResourceName gives the full resource name of the missing id, for example
        // package:id/layout1 when the third tile is absent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
