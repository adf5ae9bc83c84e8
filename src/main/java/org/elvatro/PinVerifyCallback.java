/*
 * Completes a PIN-based token request for AuthManager. Any failure, whether transport or HTTP,
 * clears the session with a flag telling whether the error type counts as a locked PIN, then
 * reports the error through notifyError. On success the JWT envelope is parsed from the body and
 * stored according to serviceId. The caller is notified, and only after that is a hash of the PIN
 * stored.
 */
package org.elvatro;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.auth.JwtEnvelop;

public class PinVerifyCallback implements ApiCaller.ApiCallback {

    public final AuthManager owner;
    public final ApiCaller client;
    public final AuthManager.AuthCallback callback;
    public final String serviceId;
    public final char[] pin;

    public PinVerifyCallback(AuthManager owner, ApiCaller client,
            AuthManager.AuthCallback callback, String serviceId, char[] pin) {
        this.owner = owner;
        this.client = client;
        this.callback = callback;
        this.serviceId = serviceId;
        this.pin = pin;
    }

    @Override
    public void onCallFailed(Throwable t) {
        MSAUSDKException e = client.toException(t);

        boolean pinLocked = AuthManager.isPincodeLocked(owner, e.getExceptionType());
        owner.clearSession(pinLocked);

        AuthManager.notifyError(owner, callback, e);
    }

    @Override
    public void onCallHttpError(int code, String message) {

        MSAUSDKException e;
        // A 400 response is treated as a failed token authentication instead of going through the
        // generic HTTP mapping.
        if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
            e = new MSAUSDKException(MSAUExceptionType.TOKEN_AUTHENTICATION_FAILED,
                    ApiCaller.ServiceType.AUTH.getBaseUrl());
        } else {
            e = client.httpErrorToException(code, message);
        }

        boolean pinLocked = AuthManager.isPincodeLocked(owner, e.getExceptionType());
        owner.clearSession(pinLocked);

        AuthManager.notifyError(owner, callback, e);
    }

    @Override
    public void onCallSuccessful(Object data) {
        ResponseBody responseBody = (ResponseBody) data;
        try {
            String str = responseBody.string();
            JwtEnvelop envelope = new Gson().fromJson(str, JwtEnvelop.class);

            // APP_CREDENTIALS stores the envelope as the API token. SOCKET_CREDENTIALS keeps it
            // both as JSON in the device's secure storage under msau_user_socket_jwt and in
            // preferences. Any other id stores nothing, yet the caller is still notified and the
            // PIN hash is still stored.
            if (serviceId.equals(AuthManager.APP_CREDENTIALS)) {
                owner.preferences.setApiJwtEnvelop(envelope);
            } else if (serviceId.equals(AuthManager.SOCKET_CREDENTIALS)) {
                String envelopeJson = new Gson().toJson(envelope);
                AndroidDeviceContext deviceContext =
                        (AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext;
                deviceContext.putSecureValue("msau_user_socket_jwt", envelopeJson);
                owner.preferences.setSocketJwtEnvelop(envelope);
            }

            // A null callback skips the notification but does not stop the PIN hash from being
            // stored.
            if (callback != null)
                callback.onSuccess();

            owner.storePinHash(pin);

        } catch (IOException e) {
            // A body read failure is logged and reported to the caller as an error.
            Log.e("org.elvatro.r0", "Error ", e);
            AuthManager.notifyError(owner, callback, client.toException(e));
        }
    }
}
