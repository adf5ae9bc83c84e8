/*
 * The callback field is typed as EkycCallbackBase, but every method casts it to
 * AutoRAEkycProvider.AutoRAEkycProviderCallback, so only that type may be passed in. Transport
 * failures and HTTP errors both end in its onError. A success builds an embedded eKYC provider
 * from the response and starts preparing eKYC settings with the three arguments the callback
 * carries.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.provider.AutoEkycEmbeddedProvider;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.provider.AutoRAEkycProvider;
import org.elvatro.mss.msau.sdk.core.user.UserRaClient;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAAutoEkycProvider;

/**
 * Callback of the API call that fetches the RA auto eKYC provider.
 */
public class EkycProviderCallback implements ApiCaller.ApiCallback {

    public final ApiCaller client;
    public final String serviceId;
    public final EkycService.EkycCallbackBase callback;

    public EkycProviderCallback(ApiCaller client, String serviceId, EkycService.EkycCallbackBase callback) {
        this.client = client;
        this.serviceId = serviceId;
        this.callback = callback;
    }

    @Override
    public void onCallFailed(Throwable t) {
        MSAUSDKException e = client.toException(t);
        AutoRAEkycProvider.AutoRAEkycProviderCallback c = (AutoRAEkycProvider.AutoRAEkycProviderCallback) callback;

        c.onError(e);
    }

    @Override
    public void onCallHttpError(int code, String message) {
        // The service id is used only here, so that handleHttpError can map the status code; the
        // error response object it supplies is dropped.
        UserRaClient.handleHttpError(code, message, client, serviceId, new UserRaClient.ErrorCallback() {

            @Override
            public void onError(MSAUSDKException e, RAServiceProvidersRes errorRes) {

                AutoRAEkycProvider.AutoRAEkycProviderCallback c =
                        (AutoRAEkycProvider.AutoRAEkycProviderCallback) callback;
                c.onError(e);
            }
        });
    }

    @Override
    public void onCallSuccessful(Object data) {
        RAAutoEkycProvider ekycProvider = (RAAutoEkycProvider) data;
        AutoRAEkycProvider.AutoRAEkycProviderCallback c = (AutoRAEkycProvider.AutoRAEkycProviderCallback) callback;

        // The new provider is stored on the callback's outer object before prepareEkycSettings
        // runs, so the settings step starts on the stored instance. The provider receives the
        // callback itself, the response's parameter name and the response DTO.
        c.outer.abstractMssEmbeddedEkycProvider = new AutoEkycEmbeddedProvider(c, ekycProvider.getParameterName(),
                ekycProvider);
        c.outer.abstractMssEmbeddedEkycProvider.prepareEkycSettings(c.firstArg, c.secondArg, c.thirdArg);
    }
}
