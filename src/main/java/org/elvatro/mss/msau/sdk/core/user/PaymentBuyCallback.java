/*
 * Handles the response to UserRaClient.buyPayment, which asks the RA service for a payment link.
 * On success it opens the returned link with an ACTION_VIEW intent through the SDK's Android
 * device context and ends the buy button's loading state. On a transport failure it shows a
 * payment-buy error dialog on the UI thread and also ends the loading state. HTTP errors go to
 * UserRaClient.handleHttpError, which reports them to the listener instead.
 */
package org.elvatro.mss.msau.sdk.core.user;

import android.content.Intent;
import android.net.Uri;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivityBuyListener;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyResDTO;

public class PaymentBuyCallback implements ApiCaller.ApiCallback {

    public final UserRaClient.PaymentBuyListener listener;
    public final UserRaClient client;
    public final ApiCaller requestHelper;

    public PaymentBuyCallback(UserRaClient client, ApiCaller requestHelper, UserRaClient.PaymentBuyListener listener) {
        this.client = client;
        this.requestHelper = requestHelper;
        this.listener = listener;
    }

    @Override
    public void onCallFailed(Throwable t) {
        MSAUSDKException exception = new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_BUY_ERROR);
        // The listener is expected to be a PaymentActivityBuyListener; its activity hosts the
        // dialog and owns the button, and any other PaymentBuyListener fails this cast.
        PaymentActivityBuyListener buyListener = (PaymentActivityBuyListener) listener;
        AndroidUIUtil.showErrorDialogUIThread(buyListener.activity, exception);
        buyListener.activity.binding.buyButton.hideLoading();
    }

    @Override
    public void onCallHttpError(int statusCode, String errorBody) {
        UserRaClient.handleHttpError(statusCode, errorBody, requestHelper, client.session.preference.getApiBearerToken(), listener);
    }


    @Override
    public void onCallSuccessful(final Object sender) {
        PaymentBuyResDTO paymentBuyResDTO = (PaymentBuyResDTO) sender;
        String paymentLink = paymentBuyResDTO.getPaymentLink();
        PaymentActivityBuyListener buyListener = (PaymentActivityBuyListener) listener;
        // The intent is started from the SDK-wide device context held by SdkContext.instance, not
        // from the activity.
        AndroidDeviceContext deviceContext = (AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext;
        // open the payment page in the browser
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(paymentLink));
        deviceContext.context.startActivity(intent);
        buyListener.activity.binding.buyButton.hideLoading();
    }
}
