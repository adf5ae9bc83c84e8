/*
 * Data binding for the guarantee form: the constructor keeps the views that the binding mapper
 * finds through VIEWS_WITH_IDS, and the rebinding methods only track a pending flag because
 * nothing is bound to expressions. invalidateAll raises dirtyFlags and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. All three touch dirtyFlags only
 * under the instance lock. The other overrides accept no variables and no field changes.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import ir.elvatro.efdocclient.R;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.util.components.EfdocclientEditText;
import widgets.ToolbarBinding;

/**
 * Data binding of fragment_guarantee as the efdoc binding mapper builds it (the screen itself
 * inflates the view binding {@link GuaranteeBinding}). Slots follow the layout order: 1 toolbar,
 * the nine inputs at 5, 7, 10, 12, 15, 17, 20, 22 and 24, 25 the loading view, 26 the send button.
 */
@SuppressWarnings("RedundantSuppression")
public final
class FragmentGuaranteeBinding extends ViewDataBinding {
    /** Maps view IDs to slot indexes; filled once when the class loads. */
    @SuppressWarnings("SparseArrayIntegrity")
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Each key must be a distinct view ID, because a SparseIntArray keeps only the last index
        // put for a key. The indexes must match the slot order the mapper expects.
        VIEWS_WITH_IDS.put(R.id.toolbar, 1);
        VIEWS_WITH_IDS.put(R.id.nationalCodeInput, 5);
        VIEWS_WITH_IDS.put(R.id.phoneNumberInput, 7);
        VIEWS_WITH_IDS.put(R.id.guaranteeIssuerNationalCode, 10);
        VIEWS_WITH_IDS.put(R.id.uniquePromId, 12);
        VIEWS_WITH_IDS.put(R.id.guarantorFullName, 15);
        VIEWS_WITH_IDS.put(R.id.guarantorShebaNumber, 17);
        VIEWS_WITH_IDS.put(R.id.paymentLocation, 20);
        VIEWS_WITH_IDS.put(R.id.guarantorResidence, 22);
        VIEWS_WITH_IDS.put(R.id.issuerName, 24);
        VIEWS_WITH_IDS.put(R.id.loadingIndicator, 25);
        VIEWS_WITH_IDS.put(R.id.titleButton, 26);
    }

    @NonNull
    public final EfdocclientEditText issuerName;
    @NonNull
    public final EfdocclientEditText nationalCodeInput;
    @NonNull
    public final EfdocclientEditText guaranteeIssuerNationalCode;
    @NonNull
    public final EfdocclientEditText uniquePromId;
    @NonNull
    public final EfdocclientEditText guarantorFullName;
    @NonNull
    public final EfdocclientEditText guarantorResidence;
    @NonNull
    public final EfdocclientEditText guarantorShebaNumber;
    /**
     * The toolbar is the only view here marked nullable, so callers must check it before use.
     * Every other view must be passed non-null.
     */
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;
    @NonNull
    public final EfdocclientButton titleButton;
    @NonNull
    public final EfdocclientEditText paymentLocation;
    @NonNull
    public final EfdocclientEditText phoneNumberInput;

    /**
     * Zero means no rebind is pending. The methods shown read and write it only while holding this
     * instance's lock.
     */
    public long dirtyFlags;

    public
    FragmentGuaranteeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull EfdocclientEditText issuerName, @NonNull EfdocclientEditText nationalCodeInput, @NonNull EfdocclientEditText guaranteeIssuerNationalCode, @NonNull EfdocclientEditText uniquePromId, @NonNull EfdocclientEditText guarantorFullName, @NonNull EfdocclientEditText guarantorResidence, @NonNull EfdocclientEditText guarantorShebaNumber, @Nullable ToolbarBinding toolbar, @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull EfdocclientButton titleButton, @NonNull EfdocclientEditText paymentLocation, @NonNull EfdocclientEditText phoneNumberInput) {
        // The last argument is the number of observable local fields. Zero matches onFieldChange,
        // which never reports a change.
        super(bindingComponent, root, 0);
        this.issuerName = issuerName;
        this.nationalCodeInput = nationalCodeInput;
        this.guaranteeIssuerNationalCode = guaranteeIssuerNationalCode;
        this.uniquePromId = uniquePromId;
        this.guarantorFullName = guarantorFullName;
        this.guarantorResidence = guarantorResidence;
        this.guarantorShebaNumber = guarantorShebaNumber;
        this.toolbar = toolbar;
        this.loadingIndicator = loadingIndicator;
        this.titleButton = titleButton;
        this.paymentLocation = paymentLocation;
        this.phoneNumberInput = phoneNumberInput;
    }

    @Override
    public final
    void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing bindings only clears the pending flag. After this,
            // hasPendingBindings returns false until invalidateAll runs again.
            dirtyFlags = 0;
        }
    }

    @Override
    public final
    boolean hasPendingBindings() {
        synchronized (this) {
            // For example, right after invalidateAll the value is 1, so this returns true. Once
            // executeBindings sets it to 0, the method falls through and returns false.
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
            // Bit 1 marks a full invalidation. requestRebind is called after the lock is released.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final
    boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can mark this binding dirty,
        // whatever the arguments.
        return false;
    }

    /** Public so the binding mapper can tag the root after building this binding. */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    /** fragment_guarantee declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that the variable was not accepted, for every
        // variableId, so setting a variable has no effect on the views.
        return false;
    }
}
