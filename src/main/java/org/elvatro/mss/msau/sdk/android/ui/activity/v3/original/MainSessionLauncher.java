package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.app.Activity;

/**
 * The host activity that started the SDK's main menu session. SessionExitLogger observes that
 * session and FinishOnClickListener closes this activity when its error dialog is answered.
 */
public class MainSessionLauncher {
    public final Activity activity;

    public MainSessionLauncher(Activity activity) {
        this.activity = activity;
    }
}
