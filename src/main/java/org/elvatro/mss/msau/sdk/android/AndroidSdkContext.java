/*
 * Builds the Android SDK context. The constructor creates the UI utility, device context and
 * message provider, and registers itself through SdkContext.init. It then applies the input type
 * of any pin policy that is found to the listener's session.
 */
package org.elvatro.mss.msau.sdk.android;

import android.content.Context;

import org.elvatro.DialogEventListener;
import org.elvatro.MessageBundle;
import org.elvatro.SessionOptions;
import org.elvatro.mss.msau.sdk.android.ui.config.PinPolicyConfiguration;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public class AndroidSdkContext extends SdkContext {

    public final DialogEventListener deviceContext;
    public final MessageBundle messageProvider;
    public final AndroidUIUtil uiUtil;
    public final SessionOptions listener;

    /**
     * A missing or invalid config asset makes AndroidDeviceContext throw before SdkContext.init
     * runs, so this constructor registers nothing in that case.
     */
    public AndroidSdkContext(Context context, SessionOptions listener) throws MSAUSDKException {
        uiUtil = new AndroidUIUtil(context);
        deviceContext = new AndroidDeviceContext(context);
        messageProvider = new AndroidMessageProvider(context);
        this.listener = listener;
        SdkContext.init(this);

        PinPolicyConfiguration pinPolicyConfiguration = PinPolicyConfiguration.findPincodePolicyType();
        if (pinPolicyConfiguration != null)
            listener.session.setPincodeInputType(pinPolicyConfiguration.getTextInputType());
    }


    /**
     * Casts the shared instance. It returns null before init and throws ClassCastException if
     * another SdkContext subclass was registered.
     */
    public static AndroidSdkContext getInstance2() {
        return (AndroidSdkContext) SdkContext.instance;
    }

    @Override
    public DialogEventListener getStorage() {
        return deviceContext;
    }

    @Override
    public MessageBundle getCryptoProvider() {
        return messageProvider;
    }


    @Override
    public IUIUtil getUIUtil() {
        return uiUtil;
    }

    public SessionOptions getListener() {
        return listener;
    }
}
