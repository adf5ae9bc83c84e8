/*
 * Pairs the PaymentActivity with the trimmed ticket code it submitted for a ticket request. On
 * failure, onError clears the ticket button's loading state on the UI thread and shows the
 * exception in an error dialog.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.core.user.UserRaClient;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;

/**
 * Listener of the ticket request; holds the ticket code that TicketUseCallback passes to
 * PaymentActivity.resumeIssuance.
 */
public class PaymentActivityTicketListener implements UserRaClient.TicketUseListener {

    public final PaymentActivity activity;
    public final String ticketCode;

    public PaymentActivityTicketListener(PaymentActivity activity, String ticketCode) {
        this.activity = activity;
        this.ticketCode = ticketCode;
    }

    @Override
    public void onError(MSAUSDKException exception, RAServiceProvidersRes serviceProvidersRes) {
        // The loading state is reset through runOnUiThread because the error may arrive off the UI
        // thread.
        activity.runOnUiThread(() -> activity.binding.ticketButton.hideLoading());
        AndroidUIUtil.showErrorDialogUIThread(activity, exception);
    }
}
