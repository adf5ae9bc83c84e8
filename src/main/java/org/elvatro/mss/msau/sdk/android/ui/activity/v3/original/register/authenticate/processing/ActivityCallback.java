package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing;

import android.app.Activity;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.core.user.UserRaClient;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

/**
 * The listener IssueCertPoller reports to (it casts its GenericCallback to this class). Progress
 * and errors are passed to the processing screen's listener on the UI thread; an error is also
 * shown as a dialog.
 */
public class ActivityCallback implements UserRaClient.GenericCallback {

    public final Activity activity;
    public final IssueCertProcessingActivity.ProcessingListener listener;

    public ActivityCallback(Activity activity, IssueCertProcessingActivity.ProcessingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onProgress(IssueCertInProgressStep step, String transactionId) {
        activity.runOnUiThread(() -> listener.onProgress(transactionId, step));
    }

    /** The certificate is issued and on the device (IssueCertProgressListener moves to the UI thread). */
    public void onSuccess(String serialNumber) {
        listener.onSuccess(serialNumber);
    }

    @Override
    public void onError(MSAUSDKException exception, RAServiceProvidersRes serviceProvidersRes) {
        activity.runOnUiThread(() -> listener.onError(exception.getMessage()));
        activity.runOnUiThread(() -> AndroidUIUtil.showErrorDialogUIThread(activity, exception));
    }
}
