/*
 * Holds typed references for a list screen: a root ConstraintLayout, a shimmer layout, a
 * swipe-refresh wrapper, a RecyclerView, an included toolbar, a MultiTypeHandler and a
 * BankItemBinding. It has only a constructor and getRoot, which returns the root layout. Whoever
 * creates it must find the views and pass them in.
 */
package app.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import widgets.ToolbarBinding;
import app.auth.MultiTypeHandler;
import items.BankItemBinding;
import androidx.viewbinding.ViewBinding;

public final
class ShimmerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ToolbarBinding dataHolder;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MultiTypeHandler loadingIndicator;

    @NonNull
    public final BankItemBinding emptyState;

    /**
     * The parameter order differs from the field order; the nested ToolbarBinding and
     * BankItemBinding are stored as given, not rebuilt.
     */
    public
    ShimmerListBinding(@NonNull ConstraintLayout rootLayout, @NonNull MultiTypeHandler loadingIndicator, @NonNull ToolbarBinding dataHolder, @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull BankItemBinding emptyState) {
        this.rootLayout = rootLayout;
        this.loadingIndicator = loadingIndicator;
        this.dataHolder = dataHolder;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.swipeRefresh = swipeRefresh;
        this.emptyState = emptyState;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

}
