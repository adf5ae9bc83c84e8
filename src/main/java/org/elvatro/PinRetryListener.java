/*
 * Handles the answer to the empty-PIN error that PinVerifier shows. It reopens PIN entry with the
 * same attempt count or reports TIMEOUT; any other result leads to no further call.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.context.IUIUtil;

public class PinRetryListener implements IUIUtil.OnClickListener {

    public final PinVerifier pinVerifier;
    public final int attempt;

    public PinRetryListener(PinVerifier pinVerifier, int attempt) {
        this.pinVerifier = pinVerifier;
        this.attempt = attempt;
    }

    @Override
    public void onResult(InputResult result) {
        // Confirming the error asks for the PIN again
        switch (result.owner.ordinal()) {
            case 0:
                // A fresh thread keeps the blocking verifyPin off the thread that delivers the
                // dialog result.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                pinVerifier.verifyPin(attempt);
                            }
                        }
                ).start();
                 break;

            case 4:
                ((ProviderBinding) pinVerifier.callback).provider.onFailure(AuthResult.TIMEOUT);
                break;
        }
    }
}
