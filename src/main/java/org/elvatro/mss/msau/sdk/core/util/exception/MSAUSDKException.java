/*
 * An Exception that carries an MSAUExceptionType and a message text fixed at construction. Two
 * constructors resolve the type's key into text through the SDK context's message provider; the
 * third takes the text as given. getMessage returns that stored text rather than the Throwable
 * message.
 */
package org.elvatro.mss.msau.sdk.core.util.exception;

import org.elvatro.MessageBundle;
import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.context.SdkContext;

public class MSAUSDKException extends Exception {
    private final MSAUExceptionType exceptionType;
    private final String massage;

    public MSAUSDKException(MSAUExceptionType errorType, Object... data) {
        this.exceptionType = errorType;
        // The object from getCryptoProvider is cast to AndroidMessageProvider, so if it is any
        // other MessageBundle the constructor throws ClassCastException.
        MessageBundle provider = SdkContext.getInstance().getCryptoProvider();
        MsauMessage key = errorType.getStringKey();
        this.massage = ((AndroidMessageProvider) provider).getMessage(key, data);
    }

    public MSAUExceptionType getExceptionType() {
        return exceptionType;
    }

    @Override
    public String getMessage() {
        return massage;
    }

    public MSAUSDKException(Throwable throwable, MSAUExceptionType errorType, Object... data) {
        super(throwable);
        this.exceptionType = errorType;
        MessageBundle provider = SdkContext.getInstance().getCryptoProvider();
        MsauMessage key = errorType.getStringKey();
        this.massage = ((AndroidMessageProvider) provider).getMessage(key, data);
    }

    /**
     * Touches no SDK context, so the text is exactly customMessage.
     */
    public MSAUSDKException(String customMessage, MSAUExceptionType exceptionType) {
        this.exceptionType = exceptionType;
        this.massage = customMessage;
    }

}
