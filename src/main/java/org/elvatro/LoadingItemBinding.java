/*
 * Binds the loading-row layout by hand. inflate checks that the progress bar child exists and
 * throws a NullPointerException naming the missing id if it does not. The RelativeLayout root is
 * exposed both typed, through getRootLayout, and as a plain View, through getRoot.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class LoadingItemBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ProgressBar progressBar;

    public LoadingItemBinding(RelativeLayout rootView, ProgressBar progressBar) {
        this.root = rootView;
        this.progressBar = progressBar;
    }

    /**
     * Typed access to the root, used by ItemLoadingViewHolder when passing the item view to super.
     */
    public RelativeLayout getRootLayout() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LoadingItemBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached. The root must be a RelativeLayout, or the cast
        // in the return throws ClassCastException.
        View view = inflater.inflate(ResourceIds.layout.item_loading_msau, null, false);
        int idProgressBar = ResourceIds.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, idProgressBar);
        if (progressBar == null) {
            // Turns the numeric id into its resource name so that the exception says which view is
            // missing.
            String missingId = view.getResources().getResourceName(idProgressBar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LoadingItemBinding((RelativeLayout) view, progressBar);
    }
}
