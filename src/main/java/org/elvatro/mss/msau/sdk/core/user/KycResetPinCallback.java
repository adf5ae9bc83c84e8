/*
 * Delivers the reply to the reset-pin commitment status query from getResetPinCommitmentStatus to
 * a KycResetPinListener. Both error paths end in onFailed with an MSAUSDKException. That exception
 * is built by the manager's AUTH ApiCaller, although the query itself ran on a separate eKYC
 * wrapper client.
 */
package org.elvatro.mss.msau.sdk.core.user;

import android.util.Log;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.KycResetPinRes;

public class KycResetPinCallback implements ApiCaller.ApiCallback {
    public final UserManagerImpl manager;
    public final UserManagerImpl.KycResetPinListener listener;

    public KycResetPinCallback(UserManagerImpl manager, UserManagerImpl.KycResetPinListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onCallFailed(Throwable t) {
        ((AndroidSdkContext)SdkContext.instance).getClass();
        // Only transport failures are logged, under the manager's tag; HTTP errors go to the
        // listener without a log entry.
        Log.e(manager.tag, "Error ", t);
        listener.onFailed(manager.apiClient.toException(t));
    }

    @Override
    public void onCallHttpError(int httpCode, String msg) {
        MSAUSDKException e = manager.apiClient.httpErrorToException(httpCode, msg);
        listener.onFailed(e);
    }

    @Override
    public void onCallSuccessful(Object result) {
        // The whole response object goes to the listener unchanged; no field of it is checked
        // here.
        KycResetPinRes kycResetPinRes = (KycResetPinRes) result;
        listener.onSuccess(kycResetPinRes);
    }
}
