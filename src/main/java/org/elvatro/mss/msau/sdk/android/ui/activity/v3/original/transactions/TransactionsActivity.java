/*
 * Shows the logged transactions a page of twenty at a time, with a type spinner and a date spinner
 * as filters. It shares one list with TransactionListAdapter: loadTransactions adds a null loading
 * entry, reads the page from the transaction DAO on a new thread, then on the UI thread drops that
 * entry and appends the rows. Any reset clears the list and bumps generation, so replies to
 * earlier requests are ignored. The spinner listeners, built with this activity, start the loading
 * through applyFilters.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.elvatro.CustomSpinnerAdapter;
import org.elvatro.PaginationScrollListener;
import org.elvatro.SessionAwareActivity;
import org.elvatro.SessionRecordDao;
import org.elvatro.ShamsiDate;
import org.elvatro.SpinnerAdapter;
import org.elvatro.TransactionEntity;
import org.elvatro.TransactionsDatePickerListener;
import org.elvatro.TransactionsItemSelectedListener;
import org.elvatro.TransactionsViewBinding;
import org.elvatro.android.persiandatepicker.api.PersianPickerDate;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Transaction history: the logged operations, newest first, a page at a time, filtered by type
 * (filterAdapter) and by one Shamsi day (dateAdapter: 0 all dates, 1 opens the picker, 2 the picked
 * date).
 */
public class TransactionsActivity extends SessionAwareActivity {
    /**
     * Used both as the page's row limit and as the last-page test: a page with fewer rows ends
     * paging, so a final page of exactly twenty still costs one more, empty read.
     */
    public static final int PAGE_SIZE = 20;
    /** The operations logged to the history (see SocketRequestHandler.dispatchRequest). */
    public static final SocketMessageType[] LOGGED_TYPES = {SocketMessageType.SIGN, SocketMessageType.GENERATE_KEY_PAIR,
            SocketMessageType.DELETE_KEY, SocketMessageType.DECRYPT, SocketMessageType.IMPORT_CERT};

    public TransactionsViewBinding binding;
    public CustomSpinnerAdapter filterAdapter;
    public SpinnerAdapter dateAdapter;
    public PersianPickerDate selectedDate;
    public final List<ITransaction> transactions = new ArrayList<>();
    public TransactionListAdapter listAdapter;
    public boolean isLoading;
    public boolean isLastPage;
    public int currentPage;
    /** Counts resets, so a page read for an older filter is dropped when it arrives. */
    public int generation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TransactionsViewBinding.bind(getLayoutInflater().inflate(ResourceIds.layout.activity_transactions_msau, null, false));
        setContentView(binding.root);

        ArrayList<String> types = new ArrayList<>();
        types.add(getString(ResourceIds.string.msau_all_types));
        for (SocketMessageType type : LOGGED_TYPES) {
            // The enum names are the spinner's labels and are also sent as the DAO's type filter,
            // so spinner position i shows LOGGED_TYPES[i - 1] after the all-types entry at 0.
            types.add(type.name());
        }
        filterAdapter = new CustomSpinnerAdapter(this, ResourceIds.layout.item_spinner_msau, types);
        binding.filterSpinner.setAdapter(filterAdapter);

        ArrayList<String> dates = new ArrayList<>();
        dates.add(getString(ResourceIds.string.msau_all_dates));
        dates.add(getString(ResourceIds.string.msau_pick_date));
        dateAdapter = new SpinnerAdapter(this, ResourceIds.layout.item_spinner_msau, dates);
        binding.dateSpinner.setAdapter(dateAdapter);

        listAdapter = new TransactionListAdapter(transactions);
        binding.transactionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.transactionsList.setAdapter(listAdapter);
        // The scroll listener gets this activity, whose isLoading, isLastPage and currentPage
        // fields are set by loadTransactions.
        binding.transactionsList.addOnScrollListener(new PaginationScrollListener(this));

        // Setting the listeners after the adapters: the spinners report their first selection,
        // which runs applyFilters and loads the first page.
        binding.filterSpinner.setOnItemSelectedListener(new TransactionsItemSelectedListener(this));
        binding.dateSpinner.setOnItemSelectedListener(new TransactionsDatePickerListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureLoggedIn();
    }

    public boolean hasSelectedDate() {
        return selectedDate != null;
    }

    /** Starts again from the first page with the current type and date filters. */
    public void applyFilters() {
        loadTransactions(true, 0);
    }

    /**
     * Reads one page on a background thread and appends it; reset replaces the list. A short page
     * marks the last one.
     */
    public void loadTransactions(boolean reset, int page) {
        if (reset) {
            transactions.clear();
            isLastPage = false;
            // Any page still being read now carries an older generation and is discarded when it
            // arrives.
            generation++;
        }
        int requestGeneration = generation;
        isLoading = true;
        // The null entry shows the loading row until the reply removes it.
        transactions.add(null);
        listAdapter.notifyDataSetChanged();
        // headerStyle holds the selected type position; 0 is all types, and for example 1 gives
        // SIGN.
        String type = filterAdapter.headerStyle > 0 ? filterAdapter.items.get(filterAdapter.headerStyle) : null;
        // The range applies only while the third date entry is selected and a date has been
        // picked.
        long[] range = dateAdapter.headerEnabled > 1 && hasSelectedDate() ? dayRange(selectedDate) : null;
        new Thread(() -> {
            SessionRecordDao dao = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).prefsHelper.database.transactionDao();
            // Without filters the plain page query runs; otherwise a missing range becomes 0 to
            // Long.MAX_VALUE and a missing type is passed as null. Page 2 reads from offset 40.
            List<TransactionEntity> rows = (type == null && range == null)
                    ? dao.getTransactionsPage(page * PAGE_SIZE, PAGE_SIZE)
                    : dao.getTransactionsInRange(range == null ? 0 : range[0], range == null ? Long.MAX_VALUE : range[1], type, page * PAGE_SIZE, PAGE_SIZE);
            runOnUiThread(() -> {
                // A reset happened since this request, so its rows belong to an older filter.
                if (requestGeneration != generation) {
                    return;
                }
                transactions.remove(null);
                transactions.addAll(rows);
                // A full page leaves paging open, and the next read starts at currentPage.
                isLastPage = rows.size() < PAGE_SIZE;
                currentPage = page + 1;
                isLoading = false;
                // binding is null after onDestroy, but the list and adapter are still updated.
                if (binding != null) {
                    binding.emptyView.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
                }
                listAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    /** The first and last millisecond of a Shamsi day, found by walking the Gregorian days of that year. */
    public static long[] dayRange(PersianPickerDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Shamsi year Y begins in March of Gregorian year Y + 621, so the walk starts on March 1
        // of that year at midnight in the default time zone; for 1402/01/01 it starts at March 1,
        // 2023 and steps a day at a time.
        calendar.set(date.getPersianYear() + 621, Calendar.MARCH, 1);
        // The walk stops after at most 400 days whether or not a day matched.
        for (int i = 0; i < 400; i++) {
            ShamsiDate shamsi = new ShamsiDate(calendar.getTime());
            if (shamsi.year == date.getPersianYear() && shamsi.month == date.getPersianMonth() && shamsi.day == date.getPersianDay()) {
                break;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // The end is one millisecond before the next midnight, so the range covers the whole day
        // inclusively.
        return new long[]{start, calendar.getTimeInMillis() - 1};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
