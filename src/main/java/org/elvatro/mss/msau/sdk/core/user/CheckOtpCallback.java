/*
 * Turns the outcome of an enqueued OTP check into listener calls. Transport failures and HTTP
 * errors are both converted to MSAUSDKException by the manager's ApiCaller before they reach
 * onOtpCheckFailed. A successful result is cast to MsauCheckOtpResDto, and only its uuid is passed
 * on.
 */
package org.elvatro.mss.msau.sdk.core.user;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauCheckOtpResDto;

public class CheckOtpCallback implements ApiCaller.ApiCallback {
    public final UserManagerImpl manager;
    public final UserManagerImpl.OtpCheckListener listener;

    public CheckOtpCallback(UserManagerImpl manager, UserManagerImpl.OtpCheckListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onCallFailed(Throwable t) {
        listener.onOtpCheckFailed(manager.apiClient.toException(t));
    }

    @Override
    public void onCallHttpError(int httpCode, String msg) {
        listener.onOtpCheckFailed(manager.apiClient.httpErrorToException(httpCode, msg));

    }

    @Override
    public void onCallSuccessful(Object result) {
        // The cast holds only if the call was built by the checkOtp service method; any other
        // result type throws here.
        MsauCheckOtpResDto res = (MsauCheckOtpResDto) result;
        listener.onOtpCheckSucceed(res.getUuid());
    }
}
