/*
 * Abstract data binding for the note details layout. It holds five text views for title, amount,
 * date, location and description, and a PublishRequestViewModel slot that the implementation reads
 * when it rebinds.
 */
package app.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.promissory.publish.PublishRequestViewModel;

/**
 * Data binding for the promissory note details.
 */
public abstract class PromissoryNoteDetailsBinding extends ViewDataBinding {

    public
    PublishRequestViewModel viewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView descriptionText;

    public
    PromissoryNoteDetailsBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull TextView titleText, @NonNull TextView amountText, @NonNull TextView dateText, @NonNull TextView locationText, @NonNull TextView descriptionText) {
        // The 1 reserves one observer slot, which the implementation uses for the view model's
        // errorState LiveData.
        super(bindingComponent, root, 1);
        this.titleText = titleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.locationText = locationText;
        this.descriptionText = descriptionText;
    }

}
