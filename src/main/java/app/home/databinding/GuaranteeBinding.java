/*
 * Binds the fragment_guarantee layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id, binds the included toolbar through
 * ToolbarBinding and passes every view to the constructor's final fields. A layout missing any
 * looked-up id makes bind throw, so it never returns a partly filled binding.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.wang.avi.AVLoadingIndicatorView;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.util.components.EfdocclientEditText;
import widgets.ToolbarBinding;

import ir.elvatro.efdocclient.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for the fragment_guarantee layout: the guarantor and note fields, the send button and its loading indicator.
 */
public final
class GuaranteeBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the root view to ConstraintLayout, so the layout's
     * top element must be one.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds the included toolbar's own binding rather than a view, so the toolbar's children are
     * reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final EfdocclientEditText nationalCodeInput;

    @NonNull
    public final EfdocclientEditText phoneNumberInput;

    @NonNull
    public final EfdocclientEditText guaranteeIssuerNationalCode;

    @NonNull
    public final EfdocclientEditText uniquePromId;

    @NonNull
    public final EfdocclientEditText guarantorFullName;

    @NonNull
    public final EfdocclientEditText guarantorShebaNumber;

    @NonNull
    public final EfdocclientEditText paymentLocation;

    @NonNull
    public final EfdocclientEditText guarantorResidence;

    @NonNull
    public final EfdocclientEditText issuerName;

    @NonNull
    public final EfdocclientButton titleButton;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    /**
     * Only stores the views it is given; the lookups and missing-view checks happen in bind.
     */
    public
    GuaranteeBinding(@NonNull ConstraintLayout rootLayout, @NonNull ToolbarBinding toolbar, @NonNull EfdocclientEditText nationalCodeInput, @NonNull EfdocclientEditText phoneNumberInput, @NonNull EfdocclientEditText guaranteeIssuerNationalCode, @NonNull EfdocclientEditText uniquePromId, @NonNull EfdocclientEditText guarantorFullName, @NonNull EfdocclientEditText guarantorShebaNumber, @NonNull EfdocclientEditText paymentLocation, @NonNull EfdocclientEditText guarantorResidence, @NonNull EfdocclientEditText issuerName, @NonNull EfdocclientButton titleButton, @NonNull AVLoadingIndicatorView loadingIndicator) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.nationalCodeInput = nationalCodeInput;
        this.phoneNumberInput = phoneNumberInput;
        this.guaranteeIssuerNationalCode = guaranteeIssuerNationalCode;
        this.uniquePromId = uniquePromId;
        this.guarantorFullName = guarantorFullName;
        this.guarantorShebaNumber = guarantorShebaNumber;
        this.paymentLocation = paymentLocation;
        this.guarantorResidence = guarantorResidence;
        this.issuerName = issuerName;
        this.titleButton = titleButton;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static
    GuaranteeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static
    GuaranteeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, because inflating with true would
        // return the parent instead of the layout root that bind needs; the root is then added to
        // the parent by hand.
        View root = inflater.inflate(R.layout.fragment_guarantee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static
    GuaranteeBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so a failure reports the first missing one.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, with id still
        // holding the view that was not found. Only a complete set of views reaches the return
        // inside the block.
        missingId: {
            id = R.id.toolbar;
            // The toolbar is an include, so its root view is found first and then bound as a
            // binding of its own. The order of the lookups decides which id is reported when
            // several are absent.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.nationalCodeInput;
            // findChildViewById searches rootView's descendants by id and takes its type from the
            // variable it is assigned to. A view of another class under this id therefore fails
            // with a ClassCastException, not null.
            EfdocclientEditText nationalCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (nationalCodeInput == null) {
                break missingId;
            }
            id = R.id.phoneNumberInput;
            EfdocclientEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberInput == null) {
                break missingId;
            }
            id = R.id.guaranteeIssuerNationalCode;
            EfdocclientEditText guaranteeIssuerNationalCode = ViewBindings.findChildViewById(rootView, id);
            if (guaranteeIssuerNationalCode == null) {
                break missingId;
            }
            id = R.id.uniquePromId;
            EfdocclientEditText uniquePromId = ViewBindings.findChildViewById(rootView, id);
            if (uniquePromId == null) {
                break missingId;
            }
            id = R.id.guarantorFullName;
            EfdocclientEditText guarantorFullName = ViewBindings.findChildViewById(rootView, id);
            if (guarantorFullName == null) {
                break missingId;
            }
            id = R.id.guarantorShebaNumber;
            EfdocclientEditText guarantorShebaNumber = ViewBindings.findChildViewById(rootView, id);
            if (guarantorShebaNumber == null) {
                break missingId;
            }
            id = R.id.paymentLocation;
            EfdocclientEditText paymentLocation = ViewBindings.findChildViewById(rootView, id);
            if (paymentLocation == null) {
                break missingId;
            }
            id = R.id.guarantorResidence;
            EfdocclientEditText guarantorResidence = ViewBindings.findChildViewById(rootView, id);
            if (guarantorResidence == null) {
                break missingId;
            }
            id = R.id.issuerName;
            EfdocclientEditText issuerName = ViewBindings.findChildViewById(rootView, id);
            if (issuerName == null) {
                break missingId;
            }
            id = R.id.titleButton;
            EfdocclientButton titleButton = ViewBindings.findChildViewById(rootView, id);
            if (titleButton == null) {
                break missingId;
            }
            id = R.id.loadingIndicator;
            AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }
            // Every lookup succeeded, so the root is cast to ConstraintLayout and the views go to
            // the constructor in field order.
            return new GuaranteeBinding((ConstraintLayout) rootView, toolbar, nationalCodeInput, phoneNumberInput, guaranteeIssuerNationalCode, uniquePromId, guarantorFullName, guarantorShebaNumber, paymentLocation, guarantorResidence, issuerName, titleButton, loadingIndicator);
        }
        // getResourceName turns the int id into its full package:id/name form, so a missing
        // loadingIndicator is reported by name rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
