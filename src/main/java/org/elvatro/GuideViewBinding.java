/*
 * Binds the guide screen. bind finds the progress spinner and the list by id and wraps them, with
 * the root cast to LinearLayout, in a holder of final fields.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.ResourceIds;

/** View binding of activity_frequently_questions_msau: the loading spinner and the guide list. */
public class GuideViewBinding {
    public final LinearLayout root;
    public final ProgressBar loadingView;
    public final RecyclerView guideList;

    public GuideViewBinding(LinearLayout root, ProgressBar loadingView, RecyclerView guideList) {
        this.root = root;
        this.loadingView = loadingView;
        this.guideList = guideList;
    }

    /** Finds each view by id; the first missing one is named in the exception. */
    public static GuideViewBinding bind(View rootView) {
        // id is overwritten before each lookup, so when a nested check fails the throw below names
        // the view that was missing. For example, a present spinner but an absent list leaves id
        // at guide_list.
        int id = ResourceIds.id.loading_view;
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
            id = ResourceIds.id.guide_list;
            RecyclerView guideList = ViewBindings.findChildViewById(rootView, id);
            if (guideList != null) {
                return new GuideViewBinding((LinearLayout) rootView, loadingView, guideList);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
