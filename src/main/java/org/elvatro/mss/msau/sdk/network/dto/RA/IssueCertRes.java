package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * RA reply to an issue-certificate request: the transaction to poll.
 */
public class IssueCertRes {
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }
}
