/*
 * Receives the error case of the registration-office request for InPersonAuthenticationActivity.
 * It hides the loading spinner on the UI thread and shows the exception in an error dialog. The
 * service-providers response passed with the error is not used.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.core.user.UserRaClient;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

/** Listener of the registration-office request (InPersonListCallback casts to it). */
public class InPersonActivityListener implements UserRaClient.InPersonCallback {

    public final InPersonAuthenticationActivity activity;

    public InPersonActivityListener(InPersonAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(MSAUSDKException exception, RAServiceProvidersRes serviceProvidersRes) {
        activity.runOnUiThread(() -> activity.binding.loadingView.setVisibility(View.GONE));
        AndroidUIUtil.showErrorDialogUIThread(activity, exception);
    }
}
