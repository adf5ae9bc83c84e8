package app.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import binder.BindingComponent;
import androidx.databinding.ViewDataBinding;
import emoji.EmojiRepoResult;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer.IssuerFragment;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.util.components.EfdocclientEditText;
import app.promissory.publish.PublishRequestViewModel;

/**
 * Data binding for the issuer form.
 */
public abstract class IssuerFragmentBinding extends ViewDataBinding {

    /**
     * Passed by LoadingButtonBinding to its superclass constructor; this class passes the literal
     * 1 instead.
     */
    public static final int DEFAULT_ORDINAL = 0;

    /**
     * Not final and not assigned by the constructor, so it stays null until a caller sets it.
     */
    public
    PublishRequestViewModel viewModel;

    @SuppressWarnings("unused")
    public
    IssuerFragment fragment;

    @NonNull
    public final EmojiRepoResult datePicker;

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
    IssuerFragmentBinding(@NonNull BindingComponent bindingComponent, @NonNull View root, @NonNull EmojiRepoResult datePicker, @NonNull EfdocclientEditText nameInput, @NonNull EfdocclientEditText nationalCodeInput, @NonNull EfdocclientEditText phoneInput, @NonNull EfdocclientEditText postalCodeInput, @NonNull EfdocclientEditText addressInput, @NonNull EfdocclientEditText issuerTypeInput, @NonNull EfdocclientButton submitButton) {
        // The third superclass argument is 1 here, where LoadingButtonBinding passes
        // DEFAULT_ORDINAL (0). The view fields are assigned only after the superclass constructor
        // returns.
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

}
