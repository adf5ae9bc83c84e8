/*
 * Fronts an embedded provider that is chosen at run time. prepareEkycSettings asks the eKYC
 * wrapper which provider to use and hands the reply to EkycProviderCallback, together with a
 * callback that holds this object, the context, the user info and the observer. getName and
 * onVideoCaptured delegate to abstractMssEmbeddedEkycProvider when it is set. When it is null they
 * fall back to a fixed label or an UNKNOWN_ERROR result, and a failed lookup resets it to null.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc.provider;

import android.content.Context;
import android.util.Log;

import java.io.File;

import org.elvatro.ApiCaller;
import org.elvatro.EkycProviderCallback;
import org.elvatro.EkycService;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycResult;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycUserInfo;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.mss.msau.sdk.network.service.EkycRAService;

public class AutoRAEkycProvider implements IMssEmbeddedEkycProvider {
    /**
     * Public, and in this class only reset to null by prepare's error handler; null selects the
     * fallbacks in getName and onVideoCaptured.
     */
    public AbstractMssEmbeddedEkycProvider abstractMssEmbeddedEkycProvider = null;


    public AutoRAEkycProvider() {
        System.out.println();
    }

    @Override
    public String getName() {
        if (abstractMssEmbeddedEkycProvider == null) {
            return "خودکار";
        }
        return abstractMssEmbeddedEkycProvider.getName();
    }


    @Override
    public void onVideoCaptured(Context context, EkycUserInfo userInfo, File videoFile, EkycResultObserver observer) {
        if (abstractMssEmbeddedEkycProvider == null) {
            // Without a provider no upload happens, and the observer gets UNKNOWN_ERROR with a
            // null tracking receipt straight away.
            observer.onEkycResult(new EkycResult(EkycErrorType.UNKNOWN_ERROR, null));
        } else {
            abstractMssEmbeddedEkycProvider.onVideoCaptured(context, userInfo, videoFile, observer);
        }
    }

    @Override
    public void prepareEkycSettings(Context context, EkycUserInfo userInfo, EkycSettingsObserver settingsObserver) {
        prepare(context, userInfo, settingsObserver);
    }

    private void prepare(Context context, EkycUserInfo userInfo, EkycSettingsObserver settingsObserver) {
        // onError first clears the delegate so a failed lookup leaves no earlier provider in use;
        // RA_NO_ACTIVE_EKYC_FOUND tells the observer to skip eKYC, and any other error goes to
        // onGetCaptchaFailed with the exception message.
        EkycService.EkycCallbackBase callback = new AutoRAEkycProviderCallback(this, context, userInfo, settingsObserver) {
            @Override
            public void onError(MSAUSDKException e) {
                abstractMssEmbeddedEkycProvider = null;
                Log.e("prepare auto error --> ", "Error ", e);
                if (MSAUExceptionType.RA_NO_ACTIVE_EKYC_FOUND.equals(e.getExceptionType())) {
                    settingsObserver.onEkycSkipped();
                } else {
                    settingsObserver.onGetCaptchaFailed(e.getMessage());
                }
            }
        };

        ApiCaller caller = new ApiCaller(ApiCaller.ServiceType.EKYC_WRAPPER, 75);
        EkycRAService ekycRAService = caller.createService(EkycRAService.class);
        UserManagerImpl.getInstance();
        String authHeader = UserManagerImpl.instance.preference.getApiBearerToken();

        // EkycProviderCallback receives the caller and the auth header as well as the callback.
        caller.enqueue(ekycRAService.getAutoEkycProvider(authHeader), new EkycProviderCallback(caller, authHeader, callback));
    }

    /**
     * The callback of the provider lookup. It keeps the provider and the three arguments of
     * prepareEkycSettings, which EkycProviderCallback uses to install the chosen provider and go
     * on with it; prepare overrides onError.
     */
    public static class AutoRAEkycProviderCallback implements EkycService.EkycCallbackBase {
        public final AutoRAEkycProvider outer;
        public final Context firstArg;
        public final EkycUserInfo secondArg;
        public final EkycSettingsObserver thirdArg;

        public AutoRAEkycProviderCallback(AutoRAEkycProvider outer, Context firstArg, EkycUserInfo secondArg,
                                          EkycSettingsObserver thirdArg) {
            this.outer = outer;
            this.firstArg = firstArg;
            this.secondArg = secondArg;
            this.thirdArg = thirdArg;
        }

        /**
         * Empty by default, so errors are ignored unless a subclass overrides this method.
         */
        public void onError(MSAUSDKException e) {
        }
    }
}
