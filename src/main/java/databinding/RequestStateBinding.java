/*
 * Builds the request-state screen binding, either by inflating fragment_request_state or by
 * binding a view that already exists. Both inflate overloads lead into bind, which looks up eight
 * children by id in a fixed order, wraps the toolbar and each status row in its own binding, and
 * throws naming the first id it cannot find. The public constructor also lets a caller assemble
 * the holder from views it already has, with no checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import rowbinding.StatusRowBinding;
import widgets.ToolbarBinding;

import ir.elvatro.efdocclient.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for the fragment_request_state layout: toolbar, five status rows and the confirm button.
 */
public final
class RequestStateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ToolbarBinding firstValue;

    @NonNull
    public final StatusRowBinding secondValue;

    @NonNull
    public final StatusRowBinding thirdValue;

    @NonNull
    public final StatusRowBinding fourthValue;

    @NonNull
    public final StatusRowBinding fifthValue;

    @NonNull
    public final StatusRowBinding sixthValue;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatButton confirmButton;

    public
    RequestStateBinding(@NonNull ConstraintLayout rootLayout, @NonNull ToolbarBinding firstValue, @NonNull StatusRowBinding secondValue, @NonNull StatusRowBinding thirdValue, @NonNull StatusRowBinding fourthValue, @NonNull StatusRowBinding fifthValue, @NonNull StatusRowBinding sixthValue, @NonNull ConstraintLayout container, @NonNull AppCompatButton confirmButton) {
        this.rootLayout = rootLayout;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.container = container;
        this.confirmButton = confirmButton;
    }

    /**
     * Declared to return View, although the stored root is a ConstraintLayout; callers needing the
     * concrete type can read rootLayout.
     */
    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static
    RequestStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached: no parent, and nothing added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static
    RequestStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and added by hand afterwards, so
        // root is the layout's own top view and not the parent; bind needs that, since it looks
        // children up from this view and casts it.
        View root = inflater.inflate(R.layout.fragment_request_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view tree exists at this point, so any missing id surfaces here as an exception from
        // bind.
        return bind(root);
    }

    @NonNull
    public static
    RequestStateBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so a failure reports the first missing one.
        int id;
        missingId: {
            id = R.id.firstValue;
            View firstValueView = ViewBindings.findChildViewById(rootView, id);
            if (firstValueView == null) {
                break missingId;
            }
            // Each include is wrapped in its binding as soon as it is found, so the next lookup
            // runs only after the earlier ones succeeded.
            ToolbarBinding firstValue = ToolbarBinding.bind(firstValueView);
            id = R.id.secondValue;
            View secondValueView = ViewBindings.findChildViewById(rootView, id);
            if (secondValueView == null) {
                break missingId;
            }
            StatusRowBinding secondValue = StatusRowBinding.bind(secondValueView);
            id = R.id.thirdValue;
            View thirdValueView = ViewBindings.findChildViewById(rootView, id);
            if (thirdValueView == null) {
                break missingId;
            }
            StatusRowBinding thirdValue = StatusRowBinding.bind(thirdValueView);
            id = R.id.fourthValue;
            View fourthValueView = ViewBindings.findChildViewById(rootView, id);
            if (fourthValueView == null) {
                break missingId;
            }
            StatusRowBinding fourthValue = StatusRowBinding.bind(fourthValueView);
            id = R.id.fifthValue;
            View fifthValueView = ViewBindings.findChildViewById(rootView, id);
            if (fifthValueView == null) {
                break missingId;
            }
            StatusRowBinding fifthValue = StatusRowBinding.bind(fifthValueView);
            id = R.id.sixthValue;
            View sixthValueView = ViewBindings.findChildViewById(rootView, id);
            if (sixthValueView == null) {
                break missingId;
            }
            StatusRowBinding sixthValue = StatusRowBinding.bind(sixthValueView);
            // container and confirmButton are plain views, found with the expected type and not
            // wrapped.
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // All eight lookups succeeded; the root cast assumes the view passed in is the
            // layout's ConstraintLayout root.
            return new RequestStateBinding((ConstraintLayout) rootView, firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, container, confirmButton);
        }
        // For example, if sixthValue is absent, id still holds R.id.sixthValue and the message
        // ends with its full resource name, such as package:id/sixthValue.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
