/*
 * Receives the result of a certificate-issuing API call and keeps the latest transaction in a
 * field that other threads can poll. Until a non-null success result arrives, the field holds an
 * in-progress placeholder. The failure and HTTP-error callbacks leave it unchanged.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

public class IssueCertCallback implements ApiCaller.ApiCallback {
    /**
     * Declared volatile so that a thread polling this field sees the reference that
     * onCallSuccessful swaps in.
     */
    public volatile IssueCertTransactionRes transactionResult ;
    public IssueCertCallback(){
        // The placeholder reports step INITIAL with code RA_ISSUE_IN_PROGRESS, so a poller reads
        // "still in progress" before any response arrives.
        transactionResult = new IssueCertTransactionRes();
        transactionResult.setLastIssueCertInProgressStatus(IssueCertInProgressStep.INITIAL);
        transactionResult.setTransactionErrorCode(ErrorCode.RA_ISSUE_IN_PROGRESS.getCodeValue());
    }
    @Override
    public void onCallSuccessful(Object result) {
        IssueCertTransactionRes res = (IssueCertTransactionRes) result;
        // A null result keeps the previous value, whether that is the placeholder or an earlier
        // response.
        if (res != null)
            transactionResult = res;
    }

    @Override
    public void onCallFailed(Throwable t) {

    }

    @Override
    public void onCallHttpError(int statusCode, String message) {

    }
}
