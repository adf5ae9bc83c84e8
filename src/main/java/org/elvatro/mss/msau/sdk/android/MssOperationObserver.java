package org.elvatro.mss.msau.sdk.android;

/** The host's observer of signing results. */
public interface MssOperationObserver {
    void onSignFailed(String reason);

    void onSignSucceed();
}
