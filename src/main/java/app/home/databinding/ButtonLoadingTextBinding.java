/*
 * Holds typed references to the views of the fragment_sign layout: a root ConstraintLayout, an
 * action button, an included toolbar wrapped as ToolbarBinding, a loading indicator and a status
 * text. The static inflate method builds the view tree without a parent, looks up each child by id
 * and passes them all to the constructor. getRoot hands back the root layout. A missing child
 * stops construction with a NullPointerException that names that id.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wang.avi.AVLoadingIndicatorView;

import widgets.ToolbarBinding;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

    public
    ButtonLoadingTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull EfdocclientButton actionButton, @NonNull ToolbarBinding dataHolder, @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull AppCompatTextView statusText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.dataHolder = dataHolder;
        this.loadingIndicator = loadingIndicator;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static
    ButtonLoadingTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent; the fragment attaches the root itself.
        View rootView = inflater.inflate(R.layout.fragment_sign, null, false);
        // id names the view being looked up, so a failure reports the first missing one.
        int id = R.id.actionButton;
        // Views are looked up in a fixed order (actionButton, dataHolder, loadingIndicator,
        // statusText), and each one is checked before the next. If actionButton exists but
        // dataHolder does not, id still holds R.id.dataHolder when control reaches the throw.
        EfdocclientButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = R.id.dataHolder;
            View dataHolderView = ViewBindings.findChildViewById(rootView, id);
            if (dataHolderView != null) {
                // The included view is not kept as a raw view; ToolbarBinding.bind wraps it so
                // callers get the include's own child references.
                ToolbarBinding dataHolder = ToolbarBinding.bind(dataHolderView);
                id = R.id.loadingIndicator;
                AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
                if (loadingIndicator != null) {
                    id = R.id.statusText;
                    AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
                    if (statusText != null) {
                        // The cast assumes the root element of fragment_sign is a
                        // ConstraintLayout; any other root type fails here with a
                        // ClassCastException.
                        return new ButtonLoadingTextBinding((ConstraintLayout) rootView, actionButton, dataHolder, loadingIndicator, statusText);
                    }
                }
            }
        }
        // Resolves the numeric id to its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
