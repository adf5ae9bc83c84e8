/*
 * Defines an eKYC provider that runs capture inside the SDK. prepareEkycSettings answers through
 * EkycSettingsObserver. onVideoCaptured then hands over the recorded file and answers through
 * EkycResultObserver. Both observers share onTimeout from IEkycObserver.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import android.content.Context;

import java.io.File;

/** An eKYC provider whose video capture runs inside the SDK (captcha settings, then video upload). */
public interface IMssEmbeddedEkycProvider extends IEkycProvider {

    String getName();

    void prepareEkycSettings(Context context, EkycUserInfo userInfo, EkycSettingsObserver settingsObserver);

    void onVideoCaptured(Context context, EkycUserInfo userInfo, File videoFile, EkycResultObserver observer);

    interface IEkycObserver {
        void onTimeout();
    }

    interface EkycSettingsObserver extends IEkycObserver {
        void onGetCaptchaFailed(String reason);

        void onSettingsPrepared(EkycSettings ekycSettings);

        void onEkycSkipped();
    }

    interface EkycResultObserver extends IEkycObserver {
        void onEkycResult(EkycResult ekycResult);
    }
}
