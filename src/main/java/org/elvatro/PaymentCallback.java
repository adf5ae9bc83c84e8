/*
 * Sends payment-status events from UserRaClient to the PaymentActivity given at construction.
 * Errors go to AndroidUIUtil's error dialog with the activity as host. Resume events are handed to
 * the activity unchanged.
 */
package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity;
import org.elvatro.mss.msau.sdk.core.user.UserRaClient;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentItem;

public class PaymentCallback implements UserRaClient.PaymentStatusListener{

    public final PaymentActivity activity;

    public PaymentCallback(PaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(MSAUSDKException e, RAServiceProvidersRes res) {
        AndroidUIUtil.showErrorDialogUIThread(activity, e);
    }

     @Override
    public void onPaymentResumed(String paymentID, String status) {
        activity.handlePaymentResumed(paymentID, status);
    }

    @Override
    public void onPaymentDue(long dueTime, List<PaymentItem> items) {
        // The due time and items are stored on the activity before showPaymentDue runs, so that
        // method can read them.
        activity.dueTime = dueTime;
        activity.paymentItems = items;
        activity.showPaymentDue();
    }
}
