/*
 * Receives the result of the guide API call. The callback passed in must be an
 * ActivityErrorHandler, because every method casts it to that type. On success the loading view is
 * hidden and the guide items are put into a vertical list through a new GuideAdapter, but only
 * while the activity's binding is still set. HTTP errors and failures are turned into
 * MSAUSDKException by the ApiCaller and shown through the handler.
 */
package org.elvatro;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.guide.MssAppGuideResult;

public class GuideResultCallback implements ApiCaller.ApiCallback {
    public final ErrorCallback callback;
    public final ApiCaller client;

    public GuideResultCallback(InstanceHolder instanceHolder, ErrorCallback callback, ApiCaller client) {
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void onCallSuccessful(Object response) {
        MssAppGuideResult res = (MssAppGuideResult) response;
        ActivityErrorHandler activityErrorHandler = (ActivityErrorHandler) callback;
        // A null binding means the activity's views are gone, so the result is dropped without
        // touching the UI.
        if(activityErrorHandler.activity.binding != null){
            activityErrorHandler.activity.binding.loadingView.setVisibility(View.GONE);
            GuideAdapter guideAdapter = new GuideAdapter(Arrays.asList(res.getMssAppGuide()));
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the items are not
            // laid out in reverse.
            activityErrorHandler.activity.binding.guideList.setLayoutManager(new LinearLayoutManager(activityErrorHandler.activity, 1, false));
            activityErrorHandler.activity.binding.guideList.setAdapter(guideAdapter);
        }

    }

    @Override
    public void onCallHttpError(int errorCode, String errorBody) {
        // The status code and body are mapped to an SDK exception by the same ApiCaller that made
        // the call.
        MSAUSDKException e = client.httpErrorToException(errorCode, errorBody);
        ((ActivityErrorHandler) callback).showError(e);
    }

    @Override
    public void onCallFailed(Throwable t) {
        MSAUSDKException e = client.toException(t);
        ((ActivityErrorHandler) callback).showError(e);
    }
}
