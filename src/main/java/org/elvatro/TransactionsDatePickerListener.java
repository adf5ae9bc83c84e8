/*
 * Reacts to selections in the transactions screen's date spinner. Position 0 sets headerEnabled to
 * 0 and redraws the adapter only if headerEnabled was non-zero. Position 1 opens a Persian date
 * picker, and PersianDateSelectionListener adds the picked date to the spinner. Any other position
 * is stored in headerEnabled. Every case ends by reapplying the screen's filters.
 */
package org.elvatro;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import org.elvatro.android.persiandatepicker.PersianDatePickerDialog;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;
import org.elvatro.mss.msau.sdk.context.SdkContext;

public class TransactionsDatePickerListener implements AdapterView.OnItemSelectedListener {
    public final TransactionsActivity transactionsActivity;

    public TransactionsDatePickerListener(TransactionsActivity transactionsActivity) {
        this.transactionsActivity = transactionsActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        SpinnerAdapter spinader = transactionsActivity.dateAdapter;

        if (spinader.headerEnabled != 0 && position == 0) {
            spinader.headerEnabled = position;
            spinader.notifyDataSetChanged();
        } else if (position == 1) {
            // The font path comes from the EkycSession held by the SDK context. The cast assumes
            // SdkContext.instance is an AndroidSdkContext.
            EkycSession session = ((AndroidSdkContext) SdkContext.instance).listener.session;
            String x = session.fontPath;

            Typeface typeface = Typeface.createFromAsset(transactionsActivity.getAssets(),
                    x);
            // The picker opens on the previously picked date if there is one, otherwise on
            // 1360/1/1. Its year range starts at 1250, the same lower bound
            // InputValidator.isValidDate uses.
            PersianDatePickerDialog
                    persianPickerDialog = new PersianDatePickerDialog(transactionsActivity)
                    .setPositiveButtonString(transactionsActivity.getString(ResourceIds.string.msau_button_ok))
                    .setNegativeButton(transactionsActivity.getString(ResourceIds.string.msau_button_cancel))
                    .setMinYear(1250)
                    .setMaxYear(-1)
                    .setMaxDay(-3)
                    .setInitDate(transactionsActivity.hasSelectedDate() ? transactionsActivity.selectedDate.getPersianYear() : 1360, transactionsActivity.hasSelectedDate() ? transactionsActivity.selectedDate.getPersianMonth() : 1, transactionsActivity.hasSelectedDate() ? transactionsActivity.selectedDate.getPersianDay() : 1)
                    .setActionTextColor(Color.BLACK)
                    .setTypeFace(typeface)
                    .setTitleType(2)
                    .setShowInBottomSheet(true)
                    .setListener(new PersianDateSelectionListener(transactionsActivity));


            persianPickerDialog.show();
            // Moves the spinner back to the item recorded in headerEnabled instead of leaving
            // position 1 selected. The picked date appears later, through
            // PersianDateSelectionListener.
            transactionsActivity.binding.dateSpinner.setSelection(transactionsActivity.dateAdapter.headerEnabled);
        } else
            spinader.headerEnabled = position;
        // Runs on every selection, including position 1, where the picker has only just been shown
        // and no new date is chosen yet.
        transactionsActivity.applyFilters();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
