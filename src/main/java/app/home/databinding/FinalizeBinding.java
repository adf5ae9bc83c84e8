/*
 * Builds a holder for the finalize screen's views from a layout root. The inflate overloads create
 * the root and hand it to bind. bind looks up each required child by ID, wraps the toolbar include
 * in its own ToolbarBinding, and either returns the filled holder or throws, naming the first
 * missing view. The two Group fields are ConstraintLayout groups, each of which sets the
 * visibility of all the views it references at once.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.wang.avi.AVLoadingIndicatorView;
import widgets.ToolbarBinding;

import ir.elvatro.efdocclient.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for the fragment_finalize layout: toolbar, send button, and the loading group with the 240-second progress bar.
 */
public final
class FinalizeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    @NonNull
    public final AppCompatTextView progressTextView;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final Group loadingGroup;

    @NonNull
    public final ProgressBar progressBar;

    public
    FinalizeBinding(@NonNull ConstraintLayout rootLayout, @NonNull ToolbarBinding toolbar, @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull AppCompatTextView progressTextView, @NonNull AppCompatButton submitButton, @NonNull Group contentGroup, @NonNull Group loadingGroup, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.loadingIndicator = loadingIndicator;
        this.progressTextView = progressTextView;
        this.submitButton = submitButton;
        this.contentGroup = contentGroup;
        this.loadingGroup = loadingGroup;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static
    FinalizeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static
    FinalizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies layout params during
        // inflation; attaching is done by addView below.
        View root = inflater.inflate(R.layout.fragment_finalize, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        // Both overloads end in bind, so the lookups and the missing-view error live in one place.
        return bind(root);
    }

    @NonNull
    public static
    FinalizeBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so a failure reports the first missing one.
        int id;
        missingId: {
            // The toolbar is checked first, so when several views are missing the error names the
            // toolbar.
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar include gets its own binding, built from the view just found.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.loadingIndicator;
            AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }
            id = R.id.progressTextView;
            AppCompatTextView progressTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }
            id = R.id.submitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = R.id.contentGroup;
            // Group is a ConstraintLayout helper view, so it is found by ID like any other child.
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }
            id = R.id.loadingGroup;
            Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Every lookup has succeeded; the cast assumes the layout's root is a
            // ConstraintLayout.
            return new FinalizeBinding((ConstraintLayout) rootView, toolbar, loadingIndicator, progressTextView, submitButton, contentGroup, loadingGroup, progressBar);
        }
        // Turns the last ID tried into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view surfaces as a NullPointerException, so a layout without one
        // fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
