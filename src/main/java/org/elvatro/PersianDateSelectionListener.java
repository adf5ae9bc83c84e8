/*
 * Receives a date from the Persian picker that the transactions screen opens. It stores the date
 * on TransactionsActivity, adds it as the last entry of the date spinner and selects that entry.
 */
package org.elvatro;

import java.util.Locale;

import org.elvatro.android.persiandatepicker.api.PersianPickerDate;
import org.elvatro.android.persiandatepicker.api.PersianPickerListener;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;

public class PersianDateSelectionListener implements PersianPickerListener {

    public final TransactionsActivity transactionsActivity;

    public PersianDateSelectionListener(TransactionsActivity transactionsActivity) {
        this.transactionsActivity = transactionsActivity;
    }

    @Override
    public void onDateSelected(PersianPickerDate picker) {
        // selectedDate is what TransactionsDatePickerListener reads through hasSelectedDate to set
        // the picker's starting date the next time it opens.
        transactionsActivity.selectedDate = picker;
        String hint = transactionsActivity.getString(ResourceIds.string.msau_hint_birth_date);
        if (transactionsActivity.dateAdapter.getCount() > 2)
            for (int i = 2; i < transactionsActivity.dateAdapter.getCount(); i++)
                transactionsActivity.dateAdapter.items.remove(i);
        SpinnerAdapter dateAdapter = transactionsActivity.dateAdapter;
        // The hint string is used as a format with three placeholders, filled with the Persian
        // year, month and day. The default locale decides how the numbers are written.
        dateAdapter.items.add(String.format(Locale.getDefault(), hint, picker.getPersianYear(), picker.getPersianMonth(), picker.getPersianDay()));
        dateAdapter.notifyDataSetChanged();
        // Selecting the last index shows the date that was just added.
        transactionsActivity.binding.dateSpinner.setSelection(transactionsActivity.dateAdapter.getCount() - 1);
    }

    @Override
    public void onDismissed() {

    }
}
