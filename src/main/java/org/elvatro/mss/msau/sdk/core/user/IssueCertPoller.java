/*
 * Polls a certificate-issuance transaction and reports exactly one outcome to the listener:
 * failure, a new certificate found on the device, or a timeout after 180 rounds. run first records
 * the serials already in the key repository. Each round then requests the transaction status and
 * forwards progress steps that move forward. Once the server says issuance is no longer in
 * progress, run checks the repository again through newSerial. The listener must be an
 * ActivityCallback, since run casts it for the activity check, onProgress, onSuccess and onError.
 */
package org.elvatro.mss.msau.sdk.core.user;

import android.app.Activity;
import android.util.Log;

import org.elvatro.ApiCaller;
import org.elvatro.IssueCertCallback;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.ActivityCallback;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;
import org.elvatro.mss.msau.sdk.network.service.RAService;

/**
 * run blocks its thread and sleeps a second per round, so a full run lasts at least 180 seconds
 * plus request time.
 */
public class IssueCertPoller implements Runnable {
    public final UserRaClient manager;
    public final UserRaClient.GenericCallback listener;
    public final String transactionId;

    public IssueCertPoller(UserRaClient manager, UserRaClient.GenericCallback listener, String transactionId) {
        this.manager = manager;
        this.listener = listener;
        this.transactionId = transactionId;
    }

    @Override
    public void run() {
        IssueCertTransactionRes issueCertTxRes;
        final IssueCertCallback callback = new IssueCertCallback();
        boolean isTransactionFailed = false;
        // lastStep holds the highest step already reported, or the step from a finished status;
        // both the progress filter and the failure description read it.
        IssueCertInProgressStep lastStep = null;
        int num = 0;
        // Certificates already on the device; the issued one is the first serial not among them.
        java.util.Set<String> knownSerials = certSerials();
        String serialNumber = null;
        Log.i(manager.className, "issue cert started");
        // polls the status once a second, at most 180 times, while the activity is alive
        while (num < 180) {
            Activity activity = ((ActivityCallback) listener).activity;
            if (activity != null && activity.isDestroyed()) {
                break;
            }
            ApiCaller caller = new ApiCaller(ApiCaller.ServiceType.RA);
            RAService api = caller.createService(RAService.class);
            caller.enqueue(api.getIssueCertStatus(transactionId, manager.session.preference.getApiBearerToken()), callback);
            issueCertTxRes = callback.transactionResult;
            Log.i(manager.className, issueCertTxRes.toString());
            boolean issueInProgress = UserRaClient.isIssueInProgress(manager, issueCertTxRes);
            // On a finished status the failed flag and lastStep are refreshed from that response.
            // A finished, non-failed status with no new serial yet keeps the loop going, and
            // because lastStep was just set, that same step is not reported again below.
            if (!issueInProgress) {
                int errorCode = issueCertTxRes.getTransactionErrorCode();
                isTransactionFailed = UserRaClient.isTransactionFailed(manager, issueCertTxRes);
                lastStep = issueCertTxRes.getLastIssueCertInProgressStatus();
                Log.i(manager.className, "error code is "+errorCode);
                // Issued: success waits until the certificate has reached the device (IMPORT_CERT
                // over the socket); until then the rounds go on.
                if (isTransactionFailed || (serialNumber = newSerial(knownSerials)) != null)
                break;
            }
            IssueCertInProgressStep resultStep = issueCertTxRes.getLastIssueCertInProgressStatus();
            if (resultStep != null) {
                // A step is reported only when its ordinal rises, so statuses with ordinals 0, 0,
                // 2, 1 fire onProgress for 0 and 2 only.
                if (lastStep == null || (resultStep.ordinal() > lastStep.ordinal())) {
                    ((ActivityCallback) listener).onProgress(resultStep, transactionId);
                    lastStep = resultStep;
                }
            }
            try {
                Log.i(manager.className, "issue cert waiting... " + String.valueOf(num));
                // Sleep for bit
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged and the round still counts, so interruption
                // does not end polling early.
                Log.e(manager.className, "Error ", e);
            }
            num++;
        }
        // Only a failed flag yields ISSUE_CERT_FAILED, the certificate on the device success. Every other exit, such as a destroyed
        // activity or 180 rounds, reports ISSUE_CERT_TIMEOUT.
        if (isTransactionFailed) {
            String description = "";
            // The failure text names the step after the last one reached: with five steps and
            // lastStep at ordinal 2, it is the status text of ordinal 3. If lastStep is null or
            // the final step, the description stays empty.
            if (lastStep != null && lastStep.ordinal() < IssueCertInProgressStep.values().length - 1) {
                description = UserRaClient.getStepStatusText(IssueCertInProgressStep.values()[lastStep.ordinal() + 1]);
            }
            ((ActivityCallback) listener).onError(new MSAUSDKException(MSAUExceptionType.ISSUE_CERT_FAILED, description), null);
        } else if (serialNumber != null) {
            ((ActivityCallback) listener).onSuccess(serialNumber);
        } else {
            ((ActivityCallback) listener).onError(new MSAUSDKException(MSAUExceptionType.ISSUE_CERT_TIMEOUT),null);
        }
    }

    /**
     * Skips keys without related certificate info. An empty repository gives an empty set, so any
     * certificate seen later counts as new.
     */
    private java.util.Set<String> certSerials() {
        java.util.Set<String> serials = new java.util.HashSet<>();
        for (IKeyInfo keyInfo : manager.session.repo.listKeyInfos()) {
            if (keyInfo.getRelatedCertInfo() != null) {
                serials.add(keyInfo.getRelatedCertInfo().getCertSerialNum());
            }
        }
        return serials;
    }

    /**
     * Lists the repository afresh on each call, so it sees certificates imported since the
     * snapshot; with several new serials, HashSet iteration order decides which is returned.
     */
    private String newSerial(java.util.Set<String> knownSerials) {
        for (String serial : certSerials()) {
            if (!knownSerials.contains(serial)) {
                return serial;
            }
        }
        return null;
    }
}
