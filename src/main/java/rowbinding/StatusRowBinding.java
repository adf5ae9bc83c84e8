/*
 * Wraps an inflated status row in typed view fields. bind looks up the label, progress and icon
 * views under the given root and builds the binding, or throws an exception that names the first
 * view it could not find. getRoot returns the root, which is kept as the container.
 */
package rowbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.wang.avi.AVLoadingIndicatorView;

import ir.elvatro.efdocclient.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for one item_status_row: label, progress indicator and state icon.
 */
public final
class StatusRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AVLoadingIndicatorView progress;

    @NonNull
    public final AppCompatImageView icon;

    public
    StatusRowBinding(@NonNull ConstraintLayout container, @NonNull AppCompatTextView label, @NonNull AVLoadingIndicatorView progress, @NonNull AppCompatImageView icon) {
        this.container = container;
        this.label = label;
        this.progress = progress;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return container;
    }

    @NonNull
    public static
    StatusRowBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so a failure reports the first missing one.
        int id;
        // Each failed lookup breaks out of this labeled block. That skips the return and reaches
        // the throw with id still set to the view that was missing.
        missingId: {
            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = R.id.progress;
            AVLoadingIndicatorView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            // The root is cast, not looked up, so a root of any other view type throws
            // ClassCastException here.
            return new StatusRowBinding((ConstraintLayout) rootView, label, progress, icon);
        }
        // getResourceName gives the full package:type/entry name, so the message points at the
        // exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
