/*
 * Looks up the transaction history screen's title, two spinners, empty view and list inside a root
 * view and keeps them as public fields. It does not implement ViewBinding, so callers read root
 * directly rather than through getRoot. bind is the lookup path; the constructor only stores what
 * it is given.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.ResourceIds;

/** View binding of activity_transactions_msau, the SDK's transaction history. */
public class TransactionsViewBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final Spinner filterSpinner;
    public final Spinner dateSpinner;
    public final TextView emptyView;
    public final RecyclerView transactionsList;

    public TransactionsViewBinding(LinearLayout root, TextView titleText, Spinner filterSpinner, Spinner dateSpinner, TextView emptyView, RecyclerView transactionsList) {
        this.root = root;
        this.titleText = titleText;
        this.filterSpinner = filterSpinner;
        this.dateSpinner = dateSpinner;
        this.emptyView = emptyView;
        this.transactionsList = transactionsList;
    }

    /** Finds each view by id; the first missing one is named in the exception. */
    public static TransactionsViewBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so when a nested check fails the throw
        // below names that view. Example: title is found, filter_spinner comes back null, id stays
        // filter_spinner and its resource name goes into the message.
        int id = ResourceIds.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.id.filter_spinner;
            Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
            if (filterSpinner != null) {
                id = ResourceIds.id.date_spinner;
                Spinner dateSpinner = ViewBindings.findChildViewById(rootView, id);
                if (dateSpinner != null) {
                    id = ResourceIds.id.empty_view;
                    TextView emptyView = ViewBindings.findChildViewById(rootView, id);
                    if (emptyView != null) {
                        id = ResourceIds.id.transactions_list;
                        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                        if (list != null) {
                            // The root is cast only after all five children exist, so a missing
                            // child is reported before any cast error.
                            return new TransactionsViewBinding((LinearLayout) rootView, title, filterSpinner, dateSpinner, emptyView, list);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
