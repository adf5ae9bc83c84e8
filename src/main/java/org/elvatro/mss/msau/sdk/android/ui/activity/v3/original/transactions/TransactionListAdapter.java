/*
 * Binds the transaction history list that TransactionsActivity fills and changes in place; the
 * adapter keeps the caller's list and reads it on every call, so each change needs a notify from
 * the caller. Null entries get the loading row with nothing bound, all others the item_msau row
 * filled from the transaction. Each bound row gets a ClickDispatcher carrying this adapter, the
 * click kind and its transaction, which leads to onTransactionClick.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.clicks.ClickDispatcher;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.elvatro.LoadingItemBinding;
import org.elvatro.ShamsiDate;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.details.TransactionDetailsActivity;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;

/**
 * Rows of the transaction history (item_msau): type title and creation date. A null entry is the
 * loading row shown while the next page is read. A row opens the transaction's details.
 */
public class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Arbitrary distinct view type IDs; they are only compared with each other in this adapter.
     */
    public static final int VIEW_TYPE_LOADING = 231;
    public static final int VIEW_TYPE_TRANSACTION = 232;
    /** The ClickDispatcher kind that calls onTransactionClick. */
    public static final int TRANSACTION_CLICK_KIND = 0;

    /**
     * Held as given, not copied; a null entry marks a loading row.
     */
    public final List<ITransaction> transactions;

    public TransactionListAdapter(List<ITransaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getItemViewType(int position) {
        return transactions.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_TRANSACTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            // Inflated without the parent, unlike the item row below.
            LoadingItemBinding binding = LoadingItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_msau, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ITransaction transaction = transactions.get(position);
        if (transaction == null) {
            // The loading row has nothing to bind.
            return;
        }
        View view = holder.itemView;
        ((TextView) view.findViewById(ResourceIds.id.first_row_value_text_view))
                .setText(TransactionTypeLabel.labelFor(transaction.getType()).labelRes);
        ((TextView) view.findViewById(ResourceIds.id.second_row_name)).setText(ResourceIds.string.msau_creation_date);
        Date date = transaction.getCreationDate();
        String text = "";
        if (date != null) {
            ShamsiDate shamsi = new ShamsiDate(date);
            // Day parts come from the Shamsi conversion and the time from the Date in the default
            // time zone; Shamsi year 1402, month 7, day 5 at 9:04 gives 1402/07/05 09:04, with
            // digits written in the default locale.
            text = String.format(Locale.getDefault(), "%d/%02d/%02d %02d:%02d", shamsi.year, shamsi.month, shamsi.day, date.getHours(), date.getMinutes());
        }
        ((TextView) view.findViewById(ResourceIds.id.second_row_value_text_view)).setText(text);
        ((ImageView) view.findViewById(ResourceIds.id.icon)).setImageResource(transaction.isSuccess()
                ? ResourceIds.drawable.ic_rule_passed_msau : ResourceIds.drawable.ic_rule_failed_msau);
        // A new dispatcher on each bind, so a recycled row opens the transaction now at its
        // position.
        view.setOnClickListener(new ClickDispatcher(this, TRANSACTION_CLICK_KIND, transaction));
    }

    @Override
    public int getItemCount() {
        // Counts the loading row too, while one is present.
        return transactions.size();
    }

    /** Opens the details screen of the clicked row's transaction. */
    public static void onTransactionClick(TransactionListAdapter adapter, ITransaction transaction, View view) {
        // The context comes from the clicked row's view.
        Context context = view.getContext();
        context.startActivity(TransactionDetailsActivity.createIntent(context, transaction.getTransactionId()));
    }
}
