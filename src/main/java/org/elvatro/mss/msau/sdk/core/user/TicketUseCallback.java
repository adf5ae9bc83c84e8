/*
 * Handles the response to UserRaClient.useTicket. Transport failures and HTTP errors go to the
 * shared handlers in UserRaClient, which report to the listener. On success the ticket button
 * stops loading and the payment activity resumes certificate issuance with the ticket code kept on
 * its PaymentActivityTicketListener.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivityTicketListener;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.ElvatroTicketUseDTO;

public class TicketUseCallback implements ApiCaller.ApiCallback {

    public final UserRaClient.TicketUseListener listener;
    public final UserRaClient client;
    public final ApiCaller requestHelper;

    public TicketUseCallback(UserRaClient client, ApiCaller requestHelper, UserRaClient.TicketUseListener listener) {
        this.client = client;
        this.requestHelper = requestHelper;
        this.listener = listener;
    }

    @Override
    public void onCallFailed(Throwable t) {
        UserRaClient.handleCallFailure(t, requestHelper, listener);
    }

    @Override
    public void onCallHttpError(int statusCode, String errorBody) {
        UserRaClient.handleHttpError(statusCode, errorBody, requestHelper, client.session.preference.getApiBearerToken(), listener);
    }


    @Override
    public void onCallSuccessful(final Object sender) {
        // Success alone triggers the resume. The listener must be a PaymentActivityTicketListener
        // to reach both the activity and the ticket code.
        ElvatroTicketUseDTO paymentStatusDtoRes = (ElvatroTicketUseDTO) sender;
        PaymentActivityTicketListener ticketListener = (PaymentActivityTicketListener) listener;
        ticketListener.activity.binding.ticketButton.hideLoading();
        ticketListener.activity.resumeIssuance(null, ticketListener.ticketCode);
    }
}
