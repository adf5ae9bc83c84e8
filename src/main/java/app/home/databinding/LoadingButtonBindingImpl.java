/*
 * Concrete binding for fragment_payment, which has no variables and no bound expressions. Its
 * flags only record that a rebind was requested: invalidateAll sets a bit and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set. setVariable
 * and onFieldChange reject everything.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.databinding.DataBindingComponent;
import widgets.ToolbarBinding;
import ir.elvatro.efdocclient.R;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import common.PaymentListBinding;

/**
 * An implementation of {@link LoadingButtonBinding}.
 */
@SuppressWarnings("RedundantSuppression")
public final
class LoadingButtonBindingImpl extends LoadingButtonBinding {
    /**
     * Pairs nine view ids with slot numbers 1 to 9; VIEWS_WITH_IDS exposes the same table to the
     * mapper.
     */
    @SuppressWarnings("SparseArrayIntegrity")
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

    static {
        VIEW_INDEXES.put(R.id.loadingIndicator, 1);
        VIEW_INDEXES.put(R.id.spacer_loading_view, 2);
        VIEW_INDEXES.put(R.id.shimmer_loading, 3);
        VIEW_INDEXES.put(R.id.scroll_loading_view, 4);
        VIEW_INDEXES.put(R.id.copyright_shaparak, 5);
        VIEW_INDEXES.put(R.id.action_button, 6);
        VIEW_INDEXES.put(R.id.image, 7);
        VIEW_INDEXES.put(R.id.banner_image, 8);
        VIEW_INDEXES.put(R.id.payment_button_bar, 9);
    }

    /**
     * Only bit 0x4 is ever set, and only by invalidateAll.
     */
    public long dirtyFlags;

    public
    LoadingButtonBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull EfdocclientButton submitButton, @NonNull ToolbarBinding dataHolder, @NonNull PaymentListBinding viewModelHolder, @NonNull AVLoadingIndicatorView loadingIndicator) {
        super(bindingComponent, root, submitButton, dataHolder, viewModelHolder, loadingIndicator);
    }

    @Override
    public final
    void executeBindings() {
        // Nothing is bound, so the only work is clearing the flags under the same lock the other
        // methods use; afterwards hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final
    boolean hasPendingBindings() {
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
            // 4 is the invalidate bit; any non-zero value keeps hasPendingBindings true until the
            // next executeBindings.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final
    boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is registered, because the superclass was given zero slots, so no callback
        // can ask for a rebind.
        return false;
    }

    /** The view-id slot table under the name the binding mapper reads. */
    public static final SparseIntArray VIEWS_WITH_IDS = VIEW_INDEXES;

    /** Public so the binding mapper can tag the root after building this binding. */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    /** fragment_payment declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id and value tells the caller that the variable was not taken.
        return false;
    }

}
