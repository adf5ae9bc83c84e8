/*
 * Closes the activity of the given MainSessionLauncher whenever any result arrives, without
 * looking at the result. The launcher's activity field must be set by then.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.MainSessionLauncher;
import org.elvatro.mss.msau.sdk.context.IUIUtil;

public class FinishOnClickListener implements IUIUtil.OnClickListener {

    public final MainSessionLauncher host;

    public FinishOnClickListener(MainSessionLauncher relativeSession) {
        host = relativeSession;
    }

    @Override
    public void onResult(InputResult result) {
        host.activity.finish();
    }

}
