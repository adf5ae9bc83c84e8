package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Gives the binding mappers the slot mapping of data binding (ViewDataBinding.mapBindings), which
 * the library only offers to binding subclasses.
 */
public abstract class BindingSlots extends ViewDataBinding {
    private BindingSlots() {
        super((DataBindingComponent) null, null, 0);
    }

    /** Slots 0..count-1 of the laid-out views: tagged views by their binding_N tag, others by id. */
    public static Object[] mapBindings(View root, int count, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, count, includes, viewsWithIds);
    }
}
