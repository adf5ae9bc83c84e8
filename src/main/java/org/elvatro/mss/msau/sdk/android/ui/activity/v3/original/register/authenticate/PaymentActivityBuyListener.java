/*
 * Carries the PaymentActivity into a buy request so that a failure is reported on that screen.
 * onError clears the buy button's loading state on the UI thread and shows the exception in an
 * error dialog.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.core.user.UserRaClient;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

/** Listener of the buy request (PaymentBuyCallback casts to it to reach the activity). */
public class PaymentActivityBuyListener implements UserRaClient.PaymentBuyListener {

    /**
     * Final and set once, so the listener refers to the activity that made the request.
     */
    public final PaymentActivity activity;

    public PaymentActivityBuyListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(MSAUSDKException exception, RAServiceProvidersRes serviceProvidersRes) {
        activity.runOnUiThread(() -> activity.binding.buyButton.hideLoading());
        AndroidUIUtil.showErrorDialogUIThread(activity, exception);
    }
}
