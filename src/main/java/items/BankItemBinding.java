package items;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View holder for the tab strip of my promissory notes: the finalized and the in-progress tab.
 */
public final
class BankItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clEmptyState;

    @NonNull
    public final AppCompatTextView tvFinalizedRequests;

    @NonNull
    public final AppCompatTextView tvRequestInProcess;

    /**
     * kind is the layout number the fragment passes; it is not read.
     */
    public
    BankItemBinding(@NonNull ConstraintLayout clEmptyState, @NonNull AppCompatTextView tvFinalizedRequests, @NonNull AppCompatTextView tvRequestInProcess, int kind) {
        this.clEmptyState = clEmptyState;
        this.tvFinalizedRequests = tvFinalizedRequests;
        this.tvRequestInProcess = tvRequestInProcess;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return clEmptyState;
    }
}
