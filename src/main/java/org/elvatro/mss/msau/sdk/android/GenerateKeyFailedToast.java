/*
 * Toast task that, when run, shows the long key-generation-failed message using the context held
 * by the given adapter; the adapter posts it through AndroidUIUtil.runOnUIThread.
 */
package org.elvatro.mss.msau.sdk.android;

import android.content.Context;
import android.widget.Toast;

public class GenerateKeyFailedToast implements Runnable {
    private final MssOperationObserverAdapter adapter;

    public GenerateKeyFailedToast(MssOperationObserverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Context context = adapter.context;
        Toast.makeText(context, context.getString(R.string.msau_toast_message_generate_key_request_failed), Toast.LENGTH_LONG).show();
    }
}
