package org.elvatro;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.auth.JwtEnvelop;

/**
 * کلاس JwtResponseHandler مسئول پاسخ دادن به فراخوانی API برای دریافت JWT است.
 * پاسخ موفق را پردازش کرده و توکن را ذخیره می‌کند، یا خطا را به AuthCallback گزارش می‌دهد.
 * ================================================================
 *
 * Handles API callback responses related to JWT token creation.
 * This class parses the server response and stores the JWT or signals an error via AuthCallback.
 */
public class JwtResponseHandler implements ApiCaller.ApiCallback {

    public final AuthManager owner;
    public final ApiCaller client;
    public final AuthManager.AuthCallback callback;

    public JwtResponseHandler(AuthManager owner, ApiCaller client, AuthManager.AuthCallback callback) {
        this.owner = owner;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onCallFailed(Throwable t) {
        MSAUSDKException e = client.toException(t);

        // Transport failures clear the session. The pinLocked flag is derived from the exception
        // type before clearing.
        boolean pinLocked = AuthManager.isPincodeLocked(owner, e.getExceptionType());
        owner.clearSession(pinLocked);

        AuthManager.notifyError(owner, callback, e);
    }


    @Override
    public void onCallHttpError(int code, String message) {
        MSAUSDKException e;

        // HTTP 400 is reported as BAD_OTP instead of the generic mapping. HTTP errors here do not
        // clear the session.
        if (code == HttpURLConnection.HTTP_BAD_REQUEST)
            e = new MSAUSDKException(MSAUExceptionType.BAD_OTP, ApiCaller.ServiceType.AUTH.getBaseUrl());
        else e = client.httpErrorToException(code, message);

        AuthManager.notifyError(owner, callback, e);
    }

    @Override
    public void onCallSuccessful(Object data) {
        try {

            // data must be an OkHttp ResponseBody, and string() consumes it, so the body can be
            // read only once.
            ResponseBody responseBody = (ResponseBody) data;
            String str = responseBody.string();
            JwtEnvelop envelope = new Gson().fromJson(str, JwtEnvelop.class);

            // The envelope is stored before onSuccess, so the callback already sees the new token.
            owner.preferences.setApiJwtEnvelop(envelope);

            callback.onSuccess();
        } catch (IOException e) {
            // An IOException while reading the body is reported to the callback as an error.
            AuthManager.notifyError(owner, callback, client.toException(e));
        }
    }
}
