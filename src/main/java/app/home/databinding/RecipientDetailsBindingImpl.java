/*
 * Fills the recipient summary text views from the Recipient held in the view model's submitState
 * LiveData. setVariable, LiveData callbacks and invalidateAll each set a bit in dirtyFlags and
 * lead to a rebind. executeBindings takes and clears the flags, observes submitState in slot 0 and
 * writes the recipient type, formatted birthdate, full name, phone number and national code. Every
 * flag read and write happens under the object's lock.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import adapters.TextAdapters;
import androidx.databinding.DataBindingComponent;
import ir.elvatro.efdocclient.R;
import ir.elvatro.efdocclient.domain.models.DateModel;
import ir.elvatro.efdocclient.domain.models.Recipient;
import app.promissory.publish.PublishRequestViewModel;

/**
 * An implementation of {@link RecipientInfoIncludeBinding}.
 */
@SuppressWarnings("RedundantSuppression")
public final
class RecipientDetailsBindingImpl extends RecipientInfoIncludeBinding {
    /**
     * Pairs five view ids with slot numbers 6 to 10; VIEWS_WITH_IDS exposes the table to the
     * mapper.
     */
    @SuppressWarnings("SparseArrayIntegrity")
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    static {
        VIEW_INDEXES.put(R.id.recipient_title, 6);
        VIEW_INDEXES.put(R.id.recipient_sign, 7);
        VIEW_INDEXES.put(R.id.bank_information_text, 8);
        VIEW_INDEXES.put(R.id.birthdate_title, 9);
        VIEW_INDEXES.put(R.id.birthdate, 10);
    }

    /**
     * Bit 0x1 marks a submitState change, 0x4 a new view model and 0x8 a full invalidation.
     */
    public long dirtyFlags;

    public
    RecipientDetailsBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull TextView recipientTypeText, @NonNull TextView bankInfoText, @NonNull TextView birthdateText, @NonNull TextView fullNameText, @NonNull TextView phoneNumberText, @NonNull TextView nationalCodeText) {
        super(bindingComponent, root, recipientTypeText, bankInfoText, birthdateText, fullNameText, phoneNumberText, nationalCodeText);
    }

    @Override
    public final
    void executeBindings() {
        long dirtyFlags;
        String formattedBirthdate = null;
        String fullName = null;
        String nationalCode = null;
        String recipientType = null;
        String phoneNumber = null;
        // Taking and clearing the flags together keeps a concurrently set 0x1 for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PublishRequestViewModel viewModel = this.viewModel;

        // 0xd covers 0x1, 0x4 and 0x8, so any pending bit rereads everything; for example, 0x1 &
        // 0xd = 0x1.
        final long DIRTY_FLAG_0xdL = dirtyFlags & 0xdL;
        if (DIRTY_FLAG_0xdL != 0) {
            MutableLiveData submitStateGet = null;
            if (viewModel != null) {
                // read viewModel.submitState
                submitStateGet = viewModel.get_submitState();
            }
            // Slot 0 is the slot onFieldChange handles, so later submitState changes set bit 0x1.
            updateLiveDataRegistration(0, submitStateGet);

            Recipient recipient = null;
            if (submitStateGet != null) {
                // The raw value is cast to Recipient, which throws ClassCastException for any
                // other class.
                recipient = (Recipient) submitStateGet.getValue();
            }

            DateModel birthdate = null;
            // With no recipient, every string stays null; with a recipient but no birthdate, only
            // formattedBirthdate stays null.
            if (recipient != null) {
                phoneNumber = recipient.getPhoneNumber();
                recipientType = recipient.getRecipientType();
                nationalCode = recipient.getNationalCode();
                fullName = recipient.getFullName();
                birthdate = recipient.getBirthdate();
            }

            if (birthdate != null) {
                formattedBirthdate = birthdate.getFormattedDate();
            }
        }
        // Views are written only when the matching read ran, since both use the same mask.
        if (DIRTY_FLAG_0xdL != 0) {
            TextAdapters.setText(this.recipientTypeText, recipientType);
            TextAdapters.setText(this.birthdateText, formattedBirthdate);
            TextAdapters.setText(this.fullNameText, fullName);
            TextAdapters.setText(this.phoneNumberText, phoneNumber);
            TextAdapters.setText(this.nationalCodeText, nationalCode);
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
            // 8 lies in 0xd, so it forces a full reread and rewrite.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final
    boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is used; other slots return false.
        switch (localFieldId) {
        case 0: {
            // The cast to MutableLiveData holds because slot 0 is registered only with the value
            // from get_submitState, which is a MutableLiveData.
            return onFieldChangeViewModelSubmitState((MutableLiveData) object, fieldId);
        }
        }
        return false;
    }

    private
    boolean onFieldChangeViewModelSubmitState(MutableLiveData ViewModelSubmitState, int fieldId) {
        // fieldId 0 means the value itself changed; the bit is set and true returned so that a
        // rebind follows.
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
        // Any PublishRequestViewModel is accepted whatever variableId is; null or another type
        // returns false.
        if (variable instanceof PublishRequestViewModel) {
            viewModel = (PublishRequestViewModel) variable;
            synchronized (this) {
                // 4 falls inside 0xd, so the next pass observes the new model's submitState.
                dirtyFlags |= 4;
            }
            notifyPropertyChanged(variableId);
            super.requestRebind();
            return true;
        }
        return false;
    }

}
