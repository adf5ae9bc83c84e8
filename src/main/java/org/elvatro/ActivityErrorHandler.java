/*
 * Shows an SDK exception on the wrapped FrequentlyQuestionsActivity. Once the error dialog reports
 * back, it closes that activity, whatever the dialog result.
 */
package org.elvatro;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide.FrequentlyQuestionsActivity;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class ActivityErrorHandler implements ErrorCallback {

    public final FrequentlyQuestionsActivity activity;

    public ActivityErrorHandler(FrequentlyQuestionsActivity activity) {
        this.activity = activity;
    }

    public void showError(MSAUSDKException e) {
        // With no binding (activity destroyed), nothing is shown and the activity stays open.
        if (activity.binding != null) {
            // The loading view is hidden first so the error dialog does not appear over a running
            // spinner.
            activity.binding.loadingView.setVisibility(View.GONE);
            AndroidUIUtil.showErrorDialogUIThread(activity, e, this::finishActivity);
        }
    }

    /**
     * Dialog callback that ignores the result it gets and always finishes the activity.
     */
    private void finishActivity(InputResult inputResult) {
        activity.finish();
    }
}
