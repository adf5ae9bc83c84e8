/*
 * Declares the typed view references and bindable variables for the fragment_issuer form: an
 * included toolbar, six text inputs and a submit button, plus slots for a PublishRequestViewModel
 * and the IssuerFragment. The class is abstract. inflate builds the layout without a parent and
 * hands its root to IssuerBinding, whose instance is returned as this type.
 */
package app.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingComponent;
import ir.elvatro.efdocclient.R;
import androidx.databinding.ViewDataBinding;
import widgets.ToolbarBinding;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer.IssuerFragment;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.util.components.EfdocclientEditText;
import app.promissory.publish.PublishRequestViewModel;

/**
 * Data binding for the issuer form.
 */
public abstract class IssuerFragmentBinding extends ViewDataBinding {

    /**
     * A named constant for zero; this class passes its own literal 1 to the superclass instead.
     */
    public static final int DEFAULT_ORDINAL = 0;

    /**
     * Public and not final, so callers and subclasses may replace it; nothing in this class
     * assigns it.
     */
    public
    PublishRequestViewModel viewModel;

    @SuppressWarnings("unused")
    public
    IssuerFragment fragment;

    @NonNull
    public final ToolbarBinding datePicker;

    @NonNull
    public final EfdocclientEditText nameInput;

    @NonNull
    public final EfdocclientEditText nationalCodeInput;

    @NonNull
    public final EfdocclientEditText phoneInput;

    @NonNull
    public final EfdocclientEditText postalCodeInput;

    @NonNull
    public final EfdocclientEditText addressInput;

    @NonNull
    public final EfdocclientEditText issuerTypeInput;

    @NonNull
    public final EfdocclientButton submitButton;

    public
    IssuerFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull ToolbarBinding datePicker, @NonNull EfdocclientEditText nameInput, @NonNull EfdocclientEditText nationalCodeInput, @NonNull EfdocclientEditText phoneInput, @NonNull EfdocclientEditText postalCodeInput, @NonNull EfdocclientEditText addressInput, @NonNull EfdocclientEditText issuerTypeInput, @NonNull EfdocclientButton submitButton) {
        // The 1 tells ViewDataBinding to reserve one slot for observing a LiveData or observable
        // field.
        super(bindingComponent, root, 1);
        this.datePicker = datePicker;
        this.nameInput = nameInput;
        this.nationalCodeInput = nationalCodeInput;
        this.phoneInput = phoneInput;
        this.postalCodeInput = postalCodeInput;
        this.addressInput = addressInput;
        this.issuerTypeInput = issuerTypeInput;
        this.submitButton = submitButton;
    }

    /** Inflates fragment_issuer (no parent) and binds it with IssuerBinding. */
    @NonNull
    public static IssuerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given to the inflater, so the caller must attach the returned root to a
        // container itself.
        return new IssuerBinding(inflater.inflate(R.layout.fragment_issuer, null, false));
    }

}
