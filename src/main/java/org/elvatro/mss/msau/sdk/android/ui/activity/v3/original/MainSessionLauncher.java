package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.app.Activity;

/**
 * The screen that started the SDK's main session. FinishOnClickListener closes it when an error
 * dialog is answered; SessionExitLogger is the exit observer handed to the session.
 */
public class MainSessionLauncher {
    public final Activity activity;

    public MainSessionLauncher(Activity activity) {
        this.activity = activity;
    }
}
