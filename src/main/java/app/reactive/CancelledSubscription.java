package app.reactive;

import S4.c_2;

public enum CancelledSubscription implements c_2 {
    CANCELLED;

    @Override
    public final void cancel() {
    }

    @Override
    public final void request() {
    }

    // Returns false, cancelling the new subscription and reporting an error, if one is already set.
    public static boolean setOnce(c_2 subscription, c_2 subscription2) {
        if (subscription == null) {
            return true;
        }
        subscription2.cancel();
        o1.a_2.S(new IllegalStateException("Subscription already set!"));
        return false;
    }
}
