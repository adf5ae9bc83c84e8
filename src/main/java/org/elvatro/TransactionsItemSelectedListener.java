/*
 * Stores the transactions filter spinner's position in filterAdapter.headerStyle and reapplies the
 * filters on every selection. Choosing position 0 when headerStyle was non-zero also redraws the
 * adapter, so views that depend on headerStyle refresh. Other positions are only stored.
 */
package org.elvatro;

import android.view.View;
import android.widget.AdapterView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;

public class TransactionsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TransactionsActivity transactionsActivity;

    public TransactionsItemSelectedListener(TransactionsActivity transactionsActivity) {
        this.transactionsActivity = transactionsActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        if (transactionsActivity.filterAdapter.headerStyle != 0 && position == 0) {
            transactionsActivity.filterAdapter.headerStyle = position;
            transactionsActivity.filterAdapter.notifyDataSetChanged();
        } else {
            transactionsActivity.filterAdapter.headerStyle = position;

        }
        transactionsActivity.applyFilters();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
