package app.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.promissory.publish.PublishRequestViewModel;

/**
 * Data binding of the recipient summary include (layout_recipient_info) of the final review; the implementation is RecipientDetailsBindingImpl.
 */
public abstract class RecipientInfoIncludeBinding extends ViewDataBinding {

    public
    PublishRequestViewModel viewModel;

    @NonNull
    public final TextView recipientTypeText;

    @NonNull
    public final TextView bankInfoText;

    @NonNull
    public final TextView birthdateText;

    @NonNull
    public final TextView fullNameText;

    @NonNull
    public final TextView phoneNumberText;

    @NonNull
    public final TextView nationalCodeText;

    /** Same view as recipientTypeText (the name the binding mapper uses). */
    @NonNull
    public final TextView firstValue;

    /** Same view as fullNameText (the name the binding mapper uses). */
    @NonNull
    public final TextView thirdValue;

    /** Same view as nationalCodeText (the name the binding mapper uses). */
    @NonNull
    public final TextView fourthValue;

    /** Same view as phoneNumberText (the name the binding mapper uses). */
    @NonNull
    public final TextView fifthValue;

    /** Same view as birthdateText (the name the binding mapper uses). */
    @NonNull
    public final TextView sixthValue;

    public
    RecipientInfoIncludeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull TextView recipientTypeText, @NonNull TextView bankInfoText, @NonNull TextView birthdateText, @NonNull TextView fullNameText, @NonNull TextView phoneNumberText, @NonNull TextView nationalCodeText) {
        super(bindingComponent, root, 1);
        this.recipientTypeText = recipientTypeText;
        this.bankInfoText = bankInfoText;
        this.birthdateText = birthdateText;
        this.fullNameText = fullNameText;
        this.phoneNumberText = phoneNumberText;
        this.nationalCodeText = nationalCodeText;
        this.firstValue = recipientTypeText;
        this.thirdValue = fullNameText;
        this.fourthValue = nationalCodeText;
        this.fifthValue = phoneNumberText;
        this.sixthValue = birthdateText;
    }

}
