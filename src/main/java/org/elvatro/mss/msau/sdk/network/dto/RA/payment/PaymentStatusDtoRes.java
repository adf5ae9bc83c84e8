package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

import java.util.List;

/**
 * RA payment status: either a paid transaction to resume or the amount and items due.
 */
public class PaymentStatusDtoRes {
    private boolean paid;
    private String toBeResumedTransactionId;
    private String paymentTrackingCode;
    private long paymentAmount;
    private List<PaymentItem> paymentItems;

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public List<PaymentItem> getPaymentItems() {
        return paymentItems;
    }

    public String getPaymentTrackingCode() {
        return paymentTrackingCode;
    }

    public String getToBeResumedTransactionId() {
        return toBeResumedTransactionId;
    }

    public boolean isPaid() {
        return paid;
    }
}
