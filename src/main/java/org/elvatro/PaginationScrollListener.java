/*
 * Asks TransactionsActivity for the next page once the last item is fully visible. It does nothing
 * while the activity's isLoading or isLastPage flag is set.
 */
package org.elvatro;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;

/**
 * Pagination Scroll Listener: loads the next page when the list is scrolled near its end.
 */
public class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final TransactionsActivity activity;

    public PaginationScrollListener(TransactionsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (activity.isLoading || activity.isLastPage)
            return;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Despite its name, visibleItemCount holds the total item count. With no layout manager
        // both values are 0, and nothing loads.
        int visibleItemCount = (linearLayoutManager == null) ? 0 : linearLayoutManager.getItemCount();
        int firstComplyingIndex = (linearLayoutManager == null) ? 0 : linearLayoutManager.findLastCompletelyVisibleItemPosition();

        // Example: with 20 items and index 19 fully visible, 19 + 1 >= 20, so a load starts; a
        // list of one item never triggers one.
        if ((firstComplyingIndex + 1) >= visibleItemCount && visibleItemCount > 1) {
            activity.loadTransactions(false, activity.currentPage);
        }
    }
}
