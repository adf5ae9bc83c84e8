/*
 * Handles the answer to a remote certificate-issue request. On success it saves the identity
 * fields from the original request into the session preferences, then starts a background
 * IssueCertPoller with the response's transaction id and hands it the caller's callback. The
 * callback is not invoked here on success. HTTP errors and call failures go to UserRaClient's
 * static helpers with the same ApiCaller and callback.
 */
package org.elvatro.mss.msau.sdk.core.user;

import android.util.Log;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RemoteIssueCertReq;

public class IssueCertCallback implements ApiCaller.ApiCallback {

    public final UserRaClient owner;
    public final ApiCaller call;
    public final UserRaClient.GenericCallback callback;
    public final RemoteIssueCertReq request;

    public IssueCertCallback(UserRaClient owner, ApiCaller call, UserRaClient.GenericCallback callback, RemoteIssueCertReq request) {
        this.owner = owner;
        this.call = call;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onCallSuccessful(Object response) {

        // save user information
        IssueCertRes res = (IssueCertRes) response;
        // The stored values come from the request that was sent; the response supplies only the
        // transaction id for polling.
        owner.session.preference.setNationalId(request.getNationalId());
        owner.session.preference.setFirstNameLatin(request.getFirstNameLatin());
        owner.session.preference.setLastNameLatin(request.getLastNameLatin());
        owner.session.preference.setNationalCardSerial(request.getCardSerialNum());
        owner.session.preference.setBirthYear(request.getBirthYear());
        owner.session.preference.setBirthMonth(request.getBirthMonth());
        owner.session.preference.setBirthDayOfMonth(request.getBirthDayOfMonth());
        // Only the first email is kept, and null is stored when the list is missing or empty,
        // replacing any earlier value.
        String email = null;
        if (request.getEmails() != null && !request.getEmails().isEmpty()) {
            email = request.getEmails().get(0);
        }
        owner.session.preference.setEmail(email);
        // Persists all the setters in one save before polling starts, so the identity data
        // survives even if issuing later fails.
        owner.session.savePreference();

        // wait for the certificate issuing to complete in the background
        Log.i(owner.className, "issue cert request done but you should wait to complete process...");
        // A new thread is started so this callback returns at once while the poller waits on the
        // transaction.
        new Thread(new IssueCertPoller(owner, callback, res.getTransactionId())).start();
    }

    @Override
    public void onCallHttpError(int statusCode, String errorResponse) {
        // The current bearer token is read at error time and passed along with the original call.
        String token = owner.session.preference.getApiBearerToken();
        UserRaClient.handleHttpError(statusCode, errorResponse, call, token, callback);
    }

    @Override
    public void onCallFailed(Throwable error) {
        UserRaClient.handleCallFailure(error, call, callback);
    }
}
