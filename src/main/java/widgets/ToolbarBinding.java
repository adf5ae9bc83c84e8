/*
 * Binds a toolbar layout to typed fields: bind looks up a back button, a title and a subtitle
 * under rootView, in that order, and wraps them with rootView cast to ConstraintLayout. tvTitle
 * and btnBack are second names for titleText and backButton, not separate views. A missing child
 * ends binding with a NullPointerException naming its id.
 */
package widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.elvatro.efdocclient.R;

/**
 * View binding of the efdoc toolbar include (layout_efdoc_toolbar): back button, title and subtitle.
 */
public final class ToolbarBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /** The same title view under the name the my-notes screen uses. */
    @NonNull
    public final AppCompatTextView tvTitle;

    /** The same back button under the name the my-notes screen uses. */
    @NonNull
    public final AppCompatImageView btnBack;

    private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
                           @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tvTitle = titleText;
        this.btnBack = backButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, and break missingId leaves the block with it;
        // e.g. with titleText absent, the message names R.id.titleText and subtitleText is never
        // searched.
        int id = R.id.backButton;
        missingId: {
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ToolbarBinding((ConstraintLayout) rootView, backButton, titleText, subtitleText);
        }
        // Reached only by a break, since every path that finds all three views returns inside the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
