/*
 * Holds four values of a payment purchase result: the last issuance step, a creation time, a
 * transaction identifier and a payment link. Each has a plain getter and setter with no checks.
 * The class implements Serializable, which marks it for standard Java serialization.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

import java.io.Serializable;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

public class PaymentBuyResDTO implements Serializable {
    private IssueCertInProgressStep lastStatus;
    private long createdAt;
    private String transactionId;
    private String paymentLink;

    public long getCreatedAt() {
        return createdAt;
    }

    public IssueCertInProgressStep getLastStatus() {
        return lastStatus;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCreatedAt(long aCreatedAt) {
        createdAt = aCreatedAt;
    }

    public void setLastStatus(IssueCertInProgressStep lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setPaymentLink(String aPaymentLink) {
        paymentLink = aPaymentLink;
    }

    public void setTransactionId(String aTransactionId) {
        transactionId = aTransactionId;
    }

}
