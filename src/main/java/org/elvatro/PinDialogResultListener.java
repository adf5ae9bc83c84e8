/*
 * Handles the answer to the cancel warning that PinVerifier shows on CANCEL. It either restarts
 * PIN entry or reports a failure through the ProviderBinding behind PinVerifier.callback.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.context.IUIUtil;

public class PinDialogResultListener implements IUIUtil.OnClickListener {

    public final PinVerifier pinVerifier;
    public final int attempt;

    public PinDialogResultListener(PinVerifier pinVerifier, int attempt) {
        this.pinVerifier = pinVerifier;
        this.attempt = attempt;
    }

    @Override
    public void onResult(InputResult result) {
        // Confirming the cancel warning cancels; dismissing it asks for the PIN again
        switch (result.owner.ordinal()) {
            case 1:
                // Retries on a new thread because verifyPin can block while waiting for login. The
                // unchanged attempt means cancelling does not use up a try.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        pinVerifier.verifyPin(attempt);
                    }
                }).start();
                break;

            case 0:
                ((ProviderBinding) pinVerifier.callback).provider.onFailure(AuthResult.CANCEL);
                break;

            // A timeout on the warning itself ends the whole flow as TIMEOUT.
            case 4:
                ((ProviderBinding) pinVerifier.callback).provider.onFailure(AuthResult.TIMEOUT);
                break;

            default:
                break;
        }
    }
}
