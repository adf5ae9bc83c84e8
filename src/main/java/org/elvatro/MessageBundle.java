package org.elvatro;

import org.elvatro.mss.msau.sdk.context.MsauMessage;

/**
 * Gives the display text of an SDK message. AndroidMessageProvider implements it with the app's
 * string resources; SdkContext.getCryptoProvider returns the instance in use.
 */
public interface MessageBundle {

    /**
     * Returns the text of message, filled in with arguments where the text takes any.
     */
    String getMessage(MsauMessage message, Object... arguments);
}
