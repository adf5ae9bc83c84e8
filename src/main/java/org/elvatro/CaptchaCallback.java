/*
 * Handles the result of a captcha request made for EkycService. Network failures and HTTP errors
 * are both reduced to an exception message passed to onGetCaptchaFailed. A success stores the
 * captcha's unique key on the owning EkycService as requestToken and then hands the whole response
 * to onCaptchaReceived.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.core.user.UserRaClient;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;

public class CaptchaCallback implements ApiCaller.ApiCallback {
    public final EkycService owner;
    public final ApiCaller client;
    public final String serviceId;
    public final EkycService.EkycCallback callback;

    public CaptchaCallback(EkycService owner, ApiCaller client,
            String serviceId, EkycService.EkycCallback callback) {
        this.owner = owner;
        this.client = client;
        this.serviceId = serviceId;
        this.callback = callback;
    }

    @Override
    public void onCallFailed(Throwable t) {
        MSAUSDKException e = client.toException(t);
        callback.onGetCaptchaFailed(e.getMessage());
    }

    @Override
    public void onCallHttpError(int code, String message) {
        // handleHttpError maps the status using this service id; the error response it also
        // supplies is ignored, and only the message reaches the callback.
        UserRaClient.handleHttpError(code, message, client, serviceId, new UserRaClient.ErrorCallback() {
            @Override
            public void onError(MSAUSDKException e, RAServiceProvidersRes errorRes) {
                String errMsg = e.getMessage();
                callback.onGetCaptchaFailed(errMsg);
            }
        });
    }

    @Override
    public void onCallSuccessful(Object data) {
        RAGetCaptchaRes captchaRes = (RAGetCaptchaRes) data;
        // The key is stored before the callback runs, so code reacting to onCaptchaReceived
        // already finds owner.requestToken set.
        owner.requestToken = captchaRes.getUniqueKey();
        callback.onCaptchaReceived(captchaRes);
    }
}
