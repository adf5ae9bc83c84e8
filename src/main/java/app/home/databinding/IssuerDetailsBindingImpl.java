/*
 * Fills the issuer summary text views from a PublishRequestViewModel, using bit flags so that only
 * the parts whose inputs changed are redone. setVariable stores the view model and sets one bit,
 * LiveData callbacks arriving through onFieldChange set others, and invalidateAll sets a bit that
 * covers everything; each of these then leads to a rebind. executeBindings snapshots the flags,
 * clears them, re-observes the LiveData it needs and writes the bank name and the issuer fields
 * into the views. dirtyFlags is the state these methods share, and it is only touched under the
 * object's lock.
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
import ir.elvatro.efdocclient.domain.models.BankInfo;
import ir.elvatro.efdocclient.domain.models.Issuer;
import app.promissory.publish.PublishRequestViewModel;

/**
 * An implementation of {@link IssuerInfoIncludeBinding}.
 */
@SuppressWarnings("RedundantSuppression")
public final
class IssuerDetailsBindingImpl extends IssuerInfoIncludeBinding {
    /**
     * Pairs each listed view id with a slot number from 9 to 18; VIEWS_WITH_IDS publishes the same
     * table under the name the binding mapper reads.
     */
    @SuppressWarnings("SparseArrayIntegrity")
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    static {
        VIEW_INDEXES.put(R.id.title, 9);
        VIEW_INDEXES.put(R.id.sign, 10);
        VIEW_INDEXES.put(R.id.issuer_information_text, 11);
        VIEW_INDEXES.put(R.id.full_name_title, 12);
        VIEW_INDEXES.put(R.id.full_name, 13);
        VIEW_INDEXES.put(R.id.issuer_type_title, 14);
        VIEW_INDEXES.put(R.id.issuer_type, 15);
        VIEW_INDEXES.put(R.id.bank_name, 16);
        VIEW_INDEXES.put(R.id.sheba, 17);
        VIEW_INDEXES.put(R.id.address, 18);
    }

    /**
     * Bit 0x1 marks a bankSelection change, 0x2 a noteState change, 0x10 a new view model and 0x20
     * a full invalidation; zero means nothing is pending.
     */
    public long dirtyFlags;

    public
    IssuerDetailsBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull TextView bankNameText, @NonNull TextView fullNameText, @NonNull TextView issuerTypeText, @NonNull TextView phoneNumberText, @NonNull TextView nationalCodeText, @NonNull TextView postalCodeText, @NonNull TextView addressText, @NonNull TextView shebaText) {
        super(bindingComponent, root, bankNameText, fullNameText, issuerTypeText, phoneNumberText, nationalCodeText, postalCodeText, addressText, shebaText);
    }

    @Override
    public final
    void executeBindings() {
        long dirtyFlags;
        String bankName = null;
        String sheba = null;
        String formattedSheba = null;
        String phoneNumber = null;
        String nationalCode = null;
        String fullName = null;
        String postalCode = null;
        String issuerType = null;
        String address = null;
        // Reading and clearing happen in one locked step. A flag set by a LiveData callback during
        // this pass is therefore either part of this snapshot or left for the next one, never
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PublishRequestViewModel viewModel = this.viewModel;

        // 0x33 combines the four bits in use; when none of them is set, nothing is read.
        final long DIRTY_FLAG_0x33L = dirtyFlags & 0x33L;
        if (DIRTY_FLAG_0x33L != 0) {
            // 0x31 is the bankSelection bit plus the view-model and invalidate bits. Flags of 0x2
            // (only noteState changed) therefore skip this block and leave the bank name view
            // untouched.
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData bankSelectionGet = null;
                if (viewModel != null) {
                    // read viewModel.bankSelection
                    bankSelectionGet = viewModel.get_bankSelection();
                }
                // Slot 0 matches case 0 in onFieldChange, so later bankSelection changes come back
                // as bit 0x1; the call is made even when there is no view model.
                updateLiveDataRegistration(0, bankSelectionGet);

                BankInfo bankInfo = null;
                if (bankSelectionGet != null) {
                    // The LiveData is raw-typed, so its value is cast; a value of another class
                    // would throw ClassCastException here.
                    bankInfo = (BankInfo) bankSelectionGet.getValue();
                }

                if (bankInfo != null) {
                    bankName = bankInfo.getName();
                }
            }
            // 0x32 is the noteState bit plus the view-model and invalidate bits. Flags of 0x10
            // after setVariable pass both this test and the one above.
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData noteStateGet = null;
                if (viewModel != null) {
                    // read viewModel.noteState
                    noteStateGet = viewModel.get_noteState();
                }
                // Slot 1 matches case 1 in onFieldChange, so later noteState changes come back as
                // bit 0x2.
                updateLiveDataRegistration(1, noteStateGet);

                Issuer issuer = null;
                if (noteStateGet != null) {
                    issuer = (Issuer) noteStateGet.getValue();
                }

                // With no issuer, every field stays null, and so does formattedSheba; those nulls
                // are then written to the views below.
                if (issuer != null) {
                    sheba = issuer.getSheba();
                    phoneNumber = issuer.getPhoneNumber();
                    nationalCode = issuer.getNationalCode();
                    fullName = issuer.getFullName();
                    postalCode = issuer.getPostalCode();
                    issuerType = issuer.getIssuerType();
                    address = issuer.getAddress();
                }
                // Puts the prefix "IR " before the sheba value, only when a sheba value was
                // read.
                formattedSheba = sheba != null ? "IR " + sheba : null;
            }
        }
        // The view writes use the same masks as the reads, so a view is only written in a pass
        // that also computed its value.
        if ((dirtyFlags & 0x31L) != 0) {
            TextAdapters.setText(this.bankNameText, bankName);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextAdapters.setText(this.fullNameText, fullName);
            TextAdapters.setText(this.issuerTypeText, issuerType);
            TextAdapters.setText(this.phoneNumberText, phoneNumber);
            TextAdapters.setText(this.nationalCodeText, nationalCode);
            TextAdapters.setText(this.postalCodeText, postalCode);
            TextAdapters.setText(this.addressText, address);
            TextAdapters.setText(this.shebaText, formattedSheba);
        }
    }

    @Override
    public final
    boolean hasPendingBindings() {
        // Returns true while any bit, including the invalidate bit, is still waiting for
        // executeBindings to clear it.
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
            // 0x20 lies inside both 0x31 and 0x32, so the next pass rereads and rewrites every
            // bound view.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final
    boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; any other slot
        // reports no change.
        switch (localFieldId) {
        case 0: {
            return onFieldChangeViewModelBankSelection((LiveData) object, fieldId);
        }
        case 1: {
            return onFieldChangeViewModelNoteState((LiveData) object, fieldId);
        }
        }
        return false;
    }

    private
    boolean onFieldChangeViewModelBankSelection(LiveData ViewModelBankSelection, int fieldId) {
        // fieldId 0 means the whole LiveData value changed. Only then is the bankSelection bit set
        // and true returned, so that a rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private
    boolean onFieldChangeViewModelNoteState(LiveData ViewModelNoteState, int fieldId) {
        // Follows the same rule as the bankSelection handler, but sets the noteState bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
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
        // returns false and keeps the current view model.
        if (variable instanceof PublishRequestViewModel) {
            viewModel = (PublishRequestViewModel) variable;
            synchronized (this) {
                // 0x10 falls in both read masks, so both groups are refreshed from the new model.
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(variableId);
            // The rebind is requested after the flag is set, so the scheduled pass sees the new
            // bit.
            super.requestRebind();
            return true;
        }
        return false;
    }

}
