/*
 * Background countdown to a deadline given in epoch milliseconds. It publishes the remaining whole
 * seconds about once per second. A false result means every second passed while the activity
 * stayed open, which shows a timeout toast, finishes the activity and reports NOT_RESPONDING to
 * its result listener. A negative deadline, a deadline already past or the activity finishing
 * gives true, and nothing more is done. Each tick rewrites the dialog message, adding the
 * remaining seconds once at most 500 are left.
 */
package org.elvatro;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Locale;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SignatureDialogActivity;
import org.elvatro.mss.msau.sdk.context.IUIUtil;

public class SignatureTimeoutTask extends AsyncTask<Long, Integer, Boolean> {

    public final SignatureDialogActivity activity;
    public SignatureTimeoutTask(SignatureDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Long[] params) {
        // A negative deadline means no timeout, and true makes onPostExecute do nothing.
        if (params[0] < 0) return true;

        // Integer division truncates, so a deadline 30500 ms away gives 30 ticks of about one
        // second each.
        int timeoutSec = (int) ((params[0] - System.currentTimeMillis()) / 1000);
        if (timeoutSec < 0) return true;
        int i;
        // Stops early once the activity is finishing, for example when the user closed the dialog.
        for (i = 0; i < timeoutSec && !activity.isFinishing(); i++) {
            publishProgress(timeoutSec - i);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interruption shortens that one wait and the loop carries on.
                e.printStackTrace();
            }
        }
        // i < timeoutSec can only hold when the loop stopped because the activity was finishing,
        // so false means the full countdown ran out while the activity was open.
        return activity.isFinishing() || i < timeoutSec;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (!aBoolean) {
            // Dismiss popup
            Toast.makeText(activity, ResourceIds.string.msau_socket_request_timeout_error, Toast.LENGTH_LONG).show();
            activity.finish();
            // The listener is read after finish() and is called only when it is set.
            IUIUtil.OnClickListener listener = activity.resultListener;
            if (listener != null) {
                listener.onResult(new InputResult(BiometricPromptResult.NOT_RESPONDING, null));
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
        Integer remainingTime = values[0];
        // The base message is read from the starting intent's "DIALOG_MESSAGE" extra on each
        // update.
        String message = activity.getIntent().getStringExtra("DIALOG_MESSAGE");
        // The count is shown only at 500 seconds or fewer, for example "message (42)"; above that
        // only the plain message is shown.
        if (remainingTime <= 500) {
            activity.viewBinding.messageText.setText(String.format(Locale.getDefault(), "%s (%d)", message, remainingTime));
        }else {
            activity.viewBinding.messageText.setText(message);
        }
    }
}
