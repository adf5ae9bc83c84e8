/*
 * Shows one stored transaction. onCreate takes the id from the launching Intent and looks the
 * transaction up on a background thread. Back on the UI thread it either finishes or fills the
 * views through showTransaction. showTransaction also gives the id row a ClickDispatcher that
 * carries the transaction, and onTransactionClick puts that id on the clipboard and shows a toast.
 * onResume calls ensureLoggedIn each time the screen comes back.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.clicks.ClickDispatcher;

import java.util.Date;
import java.util.Locale;

import org.elvatro.SessionAwareActivity;
import org.elvatro.ShamsiDate;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionTypeLabel;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;

/**
 * One transaction of the history, read by the id in the "transaction_id_extra" extra. An unknown
 * id closes the screen. A tap on the id row copies the id.
 */
public class TransactionDetailsActivity extends SessionAwareActivity {
    /**
     * createIntent writes the id under this key and onCreate reads it back, so both must use this
     * one constant.
     */
    public static final String EXTRA_TRANSACTION_ID = "transaction_id_extra";
    /** The ClickDispatcher kind that calls onTransactionClick. */
    public static final int TRANSACTION_CLICK_KIND = 2;

    /**
     * The id goes in unchanged, and onCreate passes it straight to findById.
     */
    public static Intent createIntent(Context context, String transactionId) {
        return new Intent(context, TransactionDetailsActivity.class).putExtra(EXTRA_TRANSACTION_ID, transactionId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before showTransaction runs, because every findViewById call
        // there looks up views in this layout.
        setContentView(ResourceIds.layout.activity_transaction_details_msau);
        // getStringExtra returns null when the Intent has no such extra.
        String transactionId = getIntent().getStringExtra(EXTRA_TRANSACTION_ID);
        // The database query runs on a new thread, which keeps it off the UI thread.
        new Thread(() -> {
            // This chain of casts needs SdkContext.instance to be an AndroidSdkContext whose
            // deviceContext is an AndroidDeviceContext. Otherwise a ClassCastException is thrown
            // on this worker thread.
            ITransaction transaction = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).prefsHelper.database.transactionDao().findById(transactionId);
            // Views may only be changed on the UI thread, so the result is handed back through
            // runOnUiThread.
            runOnUiThread(() -> {
                // The return keeps showTransaction from ever being called with null.
                if (transaction == null) {
                    finish();
                    return;
                }
                showTransaction(transaction);
            });
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only on creation, so the check is repeated each time the
        // screen comes to the foreground again.
        ensureLoggedIn();
    }

    /**
     * Every row is the string resource's label plus ": " plus the value. The title comes from
     * TransactionTypeLabel.labelFor(type).labelRes, and the status row picks the success or failed
     * string from isSuccess.
     */
    public void showTransaction(ITransaction transaction) {
        ((TextView) findViewById(ResourceIds.id.title)).setText(TransactionTypeLabel.labelFor(transaction.getType()).labelRes);
        ((TextView) findViewById(ResourceIds.id.transaction_status)).setText(transaction.isSuccess()
                ? ResourceIds.string.msau_transaction_status_success : ResourceIds.string.msau_transaction_status_failed);
        // For example, the id row reads "<id label>: abc123".
        TextView idView = findViewById(ResourceIds.id.transaction_id);
        idView.setText(getString(ResourceIds.string.msau_transaction_id) + ": " + transaction.getTransactionId());
        // The listener carries this transaction, so a tap copies the id of the transaction shown
        // here.
        idView.setOnClickListener(new ClickDispatcher(this, TRANSACTION_CLICK_KIND, transaction));
        Date date = transaction.getCreationDate();
        // With a null creation date the text stays empty, and the date row shows only the label
        // and ": ".
        String text = "";
        if (date != null) {
            ShamsiDate shamsi = new ShamsiDate(date);
            // The year is not padded and the other four parts get two digits each. For example,
            // Shamsi 1402, month 3, day 7 at 9:05 gives "1402/03/07 09:05". Hours and minutes come
            // from Date in the default time zone, and the default Locale can change which digit
            // characters are printed.
            text = String.format(Locale.getDefault(), "%d/%02d/%02d %02d:%02d", shamsi.year, shamsi.month, shamsi.day, date.getHours(), date.getMinutes());
        }
        ((TextView) findViewById(ResourceIds.id.transaction_date)).setText(getString(ResourceIds.string.msau_creation_date) + ": " + text);
        ((TextView) findViewById(ResourceIds.id.transaction_key_id)).setText(getString(ResourceIds.string.msau_transaction_key_id) + ": " + transaction.getKeyId());
        ((TextView) findViewById(ResourceIds.id.transaction_display_message)).setText(getString(ResourceIds.string.msau_transaction_display_message) + ": "
                + (transaction.getDisplayMessage() == null ? "" : transaction.getDisplayMessage()));
        ((TextView) findViewById(ResourceIds.id.transaction_result)).setText(getString(ResourceIds.string.msau_transaction_result) + ": "
                + (transaction.getResult() == null ? "" : transaction.getResult()));
    }

    /** Copies the transaction's id to the clipboard. */
    public static void onTransactionClick(TransactionDetailsActivity activity, ITransaction transaction, View view) {
        // The clipboard service is fetched from the activity that was passed in, because this
        // method is static.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the localized transaction-id string. The clip text is the bare id,
        // without the "label: " prefix shown on screen.
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(ResourceIds.string.msau_transaction_id), transaction.getTransactionId()));
        // The toast is the only sign to the user that the copy happened.
        Toast.makeText(activity, ResourceIds.string.msau_transaction_id_copied, Toast.LENGTH_SHORT).show();
    }
}
