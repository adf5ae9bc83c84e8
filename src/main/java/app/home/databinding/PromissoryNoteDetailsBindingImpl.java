/*
 * Fills the note detail text views from the DetailsPromissoryNote held in the view model's
 * errorState LiveData. setVariable, LiveData callbacks and invalidateAll each set a bit in
 * dirtyFlags and lead to a rebind. executeBindings takes and clears the flags, observes errorState
 * in slot 0 and writes the formatted amount, formatted due date, payment location and description.
 * The titleText view is not written here, and all flag access goes through the object's lock.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextAdapters;
import androidx.databinding.DataBindingComponent;
import ir.elvatro.efdocclient.R;
import ir.elvatro.efdocclient.domain.models.DateModel;
import ir.elvatro.efdocclient.domain.models.DetailsPromissoryNote;
import ir.elvatro.efdocclient.domain.models.Price;
import app.promissory.publish.PublishRequestViewModel;

/**
 * An implementation of {@link PromissoryNoteDetailsBinding}.
 */
@SuppressWarnings("RedundantSuppression")
public final
class PromissoryNoteDetailsBindingImpl extends PromissoryNoteDetailsBinding {
    /**
     * Pairs six view ids with slot numbers 5 to 10; VIEWS_WITH_IDS republishes this table.
     */
    @SuppressWarnings("SparseArrayIntegrity")
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    static {
        VIEW_INDEXES.put(R.id.titleText, 5);
        VIEW_INDEXES.put(R.id.promissory_location_title, 6);
        VIEW_INDEXES.put(R.id.locationText, 7);
        VIEW_INDEXES.put(R.id.promissory_date_title, 8);
        VIEW_INDEXES.put(R.id.promissory_amount_note_layout, 9);
        VIEW_INDEXES.put(R.id.promissory_description_layout, 10);
    }

    /**
     * Bit 0x1 marks an errorState change, 0x4 a new view model and 0x8 a full invalidation.
     */
    public long dirtyFlags;

    public
    PromissoryNoteDetailsBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull TextView titleText, @NonNull TextView amountText, @NonNull TextView dateText, @NonNull TextView locationText, @NonNull TextView descriptionText) {
        super(bindingComponent, root, titleText, amountText, dateText, locationText, descriptionText);
    }

    @Override
    public final
    void executeBindings() {
        long dirtyFlags;
        String dateTextGetFormattedDate = null;
        String descriptionTextGetDescription = null;
        String locationTextGetPaymentLocation = null;
        String amountTextGetFormattedPrice = null;
        // Snapshot and clear happen together under the lock, so a callback that sets 0x1 in the
        // meantime is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PublishRequestViewModel viewModel = this.viewModel;

        // 0xd is 0x1 | 0x4 | 0x8, every bit this class sets, so any pending flag leads to a full
        // reread. For example, 0x4 from setVariable gives 0x4 & 0xd = 0x4.
        final long DIRTY_FLAG_0xdL = dirtyFlags & 0xdL;
        if (DIRTY_FLAG_0xdL != 0) {
            MutableLiveData noteStateGet = null;
            if (viewModel != null) {
                // read viewModel.errorState
                noteStateGet = viewModel.get_errorState();
            }
            // Slot 0 matches case 0 in onFieldChange, so later value changes come back as bit 0x1.
            updateLiveDataRegistration(0, noteStateGet);

            DetailsPromissoryNote note = null;
            if (noteStateGet != null) {
                // The LiveData is raw, so its value is cast; a value of any other class throws
                // ClassCastException.
                note = (DetailsPromissoryNote) noteStateGet.getValue();
            }

            Price commitmentAmount = null;
            DateModel dueDate = null;
            // With no note, all four strings stay null. With a note but no commitment amount or
            // due date, only that one text stays null.
            if (note != null) {
                commitmentAmount = note.getCommitmentAmount();
                dueDate = note.getDueDate();
                descriptionTextGetDescription = note.getDescription();
                locationTextGetPaymentLocation = note.getPaymentLocation();
            }

            if (commitmentAmount != null) {
                amountTextGetFormattedPrice = commitmentAmount.getFormattedPrice();
            }

            if (dueDate != null) {
                dateTextGetFormattedDate = dueDate.getFormattedDate();
            }
        }
        // Uses the same mask as the read, so views are written only in a pass that computed their
        // values.
        if (DIRTY_FLAG_0xdL != 0) {
            TextAdapters.setText(this.amountText, amountTextGetFormattedPrice);
            TextAdapters.setText(this.dateText, dateTextGetFormattedDate);
            TextAdapters.setText(this.locationText, locationTextGetPaymentLocation);
            TextAdapters.setText(this.descriptionText, descriptionTextGetDescription);
        }
    }

    @Override
    public final
    boolean hasPendingBindings() {
        // Returns true while any bit is waiting for executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final
    void invalidateAll() {
        synchronized (this) {
            // 8 is the invalidate bit inside 0xd, so the next pass rereads errorState and rewrites
            // all four views.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final
    boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; other slots report no change.
        switch (localFieldId) {
        case 0: {
            return onFieldChangeViewModelErrorState((LiveData) object, fieldId);
        }
        }
        return false;
    }

    private
    boolean onFieldChangeViewModelErrorState(LiveData ViewModelErrorState, int fieldId) {
        // fieldId 0 means the whole value changed; returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /** Public so the containing FinalReviewBinding can schedule this include after setting its view model. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    /** The view-id slot table under the name the binding mapper reads. */
    public static final SparseIntArray VIEWS_WITH_IDS = VIEW_INDEXES;

    /** Public so the binding mapper can tag the root after building this binding. */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    /** The only variable of this layout is viewModel (PublishRequestViewModel). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any PublishRequestViewModel regardless of variableId; null or another type
        // returns false and leaves the current model in place.
        if (variable instanceof PublishRequestViewModel) {
            viewModel = (PublishRequestViewModel) variable;
            synchronized (this) {
                // 4 lies in 0xd, so the next pass reads errorState from the new model.
                dirtyFlags |= 4;
            }
            notifyPropertyChanged(variableId);
            super.requestRebind();
            return true;
        }
        return false;
    }

    /** The tagged views under the names the binding mapper uses. */
    public final TextView secondValue = amountText;
    /**
     * Field initializers run after the superclass constructor has stored the views, so these
     * aliases, and secondValue above, refer to the same views as their source fields.
     */
    public final TextView thirdValue = locationText;
    public final TextView fourthValue = descriptionText;
    public final TextView fifthValue = dateText;

}
