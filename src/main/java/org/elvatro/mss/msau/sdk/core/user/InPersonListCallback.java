/*
 * Receives the registration-office list requested by UserRaClient.getRegistrationOffices and hands
 * it to the in-person authentication screen. On success the list is stored on the activity, the
 * loading view is hidden and the list is shown; a transport failure becomes a general error, and
 * HTTP errors go through the shared UserRaClient.handleHttpError mapping.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.util.List;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonActivityListener;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class InPersonListCallback implements ApiCaller.ApiCallback {

	public final UserRaClient.InPersonCallback listener;
	public final UserRaClient client;
	public final ApiCaller requestHelper;

	public InPersonListCallback(UserRaClient client, ApiCaller requestHelper, UserRaClient.InPersonCallback listener) {
		this.client = client;
		this.requestHelper = requestHelper;
		this.listener = listener;
	}

	@Override
	public void onCallFailed(Throwable t) {
		listener.onError(new MSAUSDKException(MSAUExceptionType.GENRAL_ERROR), null);
	}

	@Override
	public void onCallHttpError(int statusCode, String errorBody) {
		UserRaClient.handleHttpError(statusCode, errorBody, requestHelper, client.session.preference.getApiBearerToken(), listener);
	}


	@Override
	public void onCallSuccessful(final Object sender) {
		List inPersonDTOS = (List) sender;
		// The listener must be an InPersonActivityListener, because the activity is reached only
		// through it; any other InPersonCallback fails this cast with a ClassCastException.
		InPersonActivityListener inPersonActivityListener = (InPersonActivityListener) listener;
		InPersonAuthenticationActivity activity = inPersonActivityListener.activity;
		// Stored on the activity before display, so the activity holds the same list it shows.
		activity.inPersonList = inPersonDTOS;
		// 8 == View.GONE
		activity.binding.loadingView.setVisibility(8);
		InPersonAuthenticationActivity.showInPersonList(inPersonActivityListener.activity, inPersonDTOS);
	}
}
