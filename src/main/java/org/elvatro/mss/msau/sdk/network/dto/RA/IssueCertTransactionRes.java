/*
 * Mutable status record with a default constructor and setters, filled by the caller. Until set,
 * the error code is 0 and the step is null.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * Status of an issue-certificate transaction: its error code and the last step reached.
 */
public class IssueCertTransactionRes {
    private int transactionErrorCode;
    /**
     * A null step means no step has been set or reported yet.
     */
    private IssueCertInProgressStep lastIssueCertInProgressStatus;

    public IssueCertTransactionRes() {
    }

    public IssueCertInProgressStep getLastIssueCertInProgressStatus() {
        return lastIssueCertInProgressStatus;
    }

    public int getTransactionErrorCode() {
        return transactionErrorCode;
    }

    public void setLastIssueCertInProgressStatus(final IssueCertInProgressStep aLastIssueCertInProgressStatus) {
        lastIssueCertInProgressStatus = aLastIssueCertInProgressStatus;
    }

    public void setTransactionErrorCode(final int aTransactionErrorCode) {
        transactionErrorCode = aTransactionErrorCode;
    }

    @Override
    public String toString() {
        // Prints both fields, for example "IssueCertTransactionRes{transactionErrorCode=0,
        // lastIssueCertInProgressStatus=KEY_GENERATED}". A null step prints as "null".
        return "IssueCertTransactionRes{" +
                "transactionErrorCode=" + transactionErrorCode +
                ", lastIssueCertInProgressStatus=" + lastIssueCertInProgressStatus +
                '}';
    }
}
