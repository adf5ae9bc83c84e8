package app.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.promissory.publish.PublishRequestViewModel;

/**
 * Data binding of the issuer summary include (layout_issuer_info) of the final review; the implementation is IssuerDetailsBindingImpl.
 */
public abstract class IssuerInfoIncludeBinding extends ViewDataBinding {

    public
    PublishRequestViewModel viewModel;

    @NonNull
    public final TextView bankNameText;

    @NonNull
    public final TextView fullNameText;

    @NonNull
    public final TextView issuerTypeText;

    @NonNull
    public final TextView phoneNumberText;

    @NonNull
    public final TextView nationalCodeText;

    @NonNull
    public final TextView postalCodeText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView shebaText;

    /** Same view as bankNameText (the name the binding mapper uses). */
    @NonNull
    public final TextView firstValue;

    /** Same view as fullNameText (the name the binding mapper uses). */
    @NonNull
    public final TextView secondValue;

    /** Same view as issuerTypeText (the name the binding mapper uses). */
    @NonNull
    public final TextView thirdValue;

    /** Same view as phoneNumberText (the name the binding mapper uses). */
    @NonNull
    public final TextView fourthValue;

    /** Same view as nationalCodeText (the name the binding mapper uses). */
    @NonNull
    public final TextView fifthValue;

    /** Same view as postalCodeText (the name the binding mapper uses). */
    @NonNull
    public final TextView sixthValue;

    /** Same view as addressText (the name the binding mapper uses). */
    @NonNull
    public final TextView seventhValue;

    /** Same view as shebaText (the name the binding mapper uses). */
    @NonNull
    public final TextView eighthValue;

    public
    IssuerInfoIncludeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull TextView bankNameText, @NonNull TextView fullNameText, @NonNull TextView issuerTypeText, @NonNull TextView phoneNumberText, @NonNull TextView nationalCodeText, @NonNull TextView postalCodeText, @NonNull TextView addressText, @NonNull TextView shebaText) {
        super(bindingComponent, root, 2);
        this.bankNameText = bankNameText;
        this.fullNameText = fullNameText;
        this.issuerTypeText = issuerTypeText;
        this.phoneNumberText = phoneNumberText;
        this.nationalCodeText = nationalCodeText;
        this.postalCodeText = postalCodeText;
        this.addressText = addressText;
        this.shebaText = shebaText;
        this.firstValue = bankNameText;
        this.secondValue = fullNameText;
        this.thirdValue = issuerTypeText;
        this.fourthValue = phoneNumberText;
        this.fifthValue = nationalCodeText;
        this.sixthValue = postalCodeText;
        this.seventhValue = addressText;
        this.eighthValue = shebaText;
    }

}
