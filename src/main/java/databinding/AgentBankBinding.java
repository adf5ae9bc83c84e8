/*
 * Plain holder of the agent-bank screen's views. The constructor stores the four references it is
 * given and performs no lookup, so the caller that builds it must make sure the views exist.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import layouts.LoadingStateBinding;
import widgets.ToolbarBinding;

/**
 * View binding of the agent-bank screen (fragment_agent_bank); built by AgentBankFragment.createBinding.
 */
public final class AgentBankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * toolbar and loadingState are bindings of included layouts, so their own views are reached
     * through those objects rather than directly on this class.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final LoadingStateBinding loadingState;

    @NonNull
    public final RecyclerView bankList;

    public AgentBankBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbar,
                            @NonNull LoadingStateBinding loadingState, @NonNull RecyclerView bankList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.loadingState = loadingState;
        this.bankList = bankList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
