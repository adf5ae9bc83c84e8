package org.elvatro;

import java.util.concurrent.CountDownLatch;

import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/**
 * Result of PinVerifier's blocking online PIN check: stores the outcome in result[0] and releases
 * the latch the verifier waits on.
 */
public class PinAuthCallback implements AuthManager.AuthCallback {
    public final AuthManager session;
    public final boolean[] result;
    public final CountDownLatch latch;

    public PinAuthCallback(AuthManager session, boolean[] result, CountDownLatch latch) {
        this.session = session;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onSuccess() {
        result[0] = true;
        latch.countDown();
    }

    @Override
    public void onError(MSAUSDKException exp) {
        result[0] = false;
        latch.countDown();
    }
}
