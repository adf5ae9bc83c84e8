package org.elvatro.mss.msau.sdk.context;

import org.elvatro.DialogEventListener;
import org.elvatro.MessageBundle;
import org.elvatro.RemoteConfigHolder;
import org.elvatro.UserManagerDelegate;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.config.Severity;

public abstract class SdkContext {

    public static SdkContext instance;
    private static boolean checksPassed;

    public abstract MessageBundle getCryptoProvider();
    public abstract DialogEventListener getStorage();
    public abstract IUIUtil getUIUtil();

    /**
     * Only the first successful call takes effect. Later calls return without running any check, even when
     * given a different context.
     */
    public static void init(SdkContext context) throws MSAUSDKException {

        if (instance == null || !checksPassed) {
            // The instance is assigned before the checks below and stays set if one throws (the
            // error dialog and the crash report read it); a repeated init runs every check again.
            instance = context;
            checksPassed = false;

            // Step init config
            RemoteConfigHolder.validateConfiguration();

            // Step init user
            ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered();

            // Step check version
            RemoteConfigHolder configHolder = RemoteConfigHolder.loadInstance();
            RemoteConfiguration config;
            synchronized (configHolder) {
                config = configHolder.configuration;
            }
            config.getSdkConfig();

            // A mandatory update aborts init with DEPRECATED_SDK_VERSION.
            if (MSAU.requireUpdate().second == Severity.mandatory) {
                // throw exception to force developer to update the sdk version
                throw new MSAUSDKException(MSAUExceptionType.DEPRECATED_SDK_VERSION);
            }
            checksPassed = true;
        }
    }

    public static SdkContext getInstance() {
        return instance;
    }
}
