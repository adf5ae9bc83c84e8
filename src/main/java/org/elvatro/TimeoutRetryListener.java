/*
 * Handles the result of a PIN prompt for PinVerifier. A NOT_RESPONDING result reports TIMEOUT to
 * the provider reached through owner.callback. Any other result starts PIN verification again on a
 * new thread with one retry fewer.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.context.IUIUtil;

public class TimeoutRetryListener implements IUIUtil.OnClickListener {

        public final PinVerifier owner;
        public final int retriesLeft;


        public TimeoutRetryListener(PinVerifier owner, int retriesLeft) {
            this.owner = owner;
            this.retriesLeft = retriesLeft;
        }

        @Override
        public void onResult(InputResult result2) {
            // The result's owner field carries the prompt outcome. owner.callback must be a
            // ProviderBinding for the cast on the next line.
            if (BiometricPromptResult.NOT_RESPONDING.equals(result2.owner)) {
                ((ProviderBinding) owner.callback).provider.onFailure(AuthResult.TIMEOUT);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, retriesLeft 3 calls verifyPin(2). The call runs off the
                        // thread that delivered the result.
                        owner.verifyPin(retriesLeft - 1);
                    }
                }).start();
            }
        }
    }
