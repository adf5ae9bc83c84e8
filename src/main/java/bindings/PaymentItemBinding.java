package bindings;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of one payment-fee row (item_payment): captions and values of the fee name and
 * amount. The int argument is the merge tag of the generated constructor and is not kept.
 */
public final class PaymentItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView nameTitle;

    @NonNull
    public final AppCompatTextView amountTitle;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView amount;

    public PaymentItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView nameTitle,
                              @NonNull AppCompatTextView amountTitle, @NonNull AppCompatTextView name,
                              @NonNull AppCompatTextView amount, int kind) {
        this.rootView = rootView;
        this.nameTitle = nameTitle;
        this.amountTitle = amountTitle;
        this.name = name;
        this.amount = amount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
