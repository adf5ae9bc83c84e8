/*
 * Toast task that, when run, shows the long certificate-imported message using the context held by
 * the given adapter; the adapter posts it through AndroidUIUtil.runOnUIThread when a certificate
 * arrives.
 */
package org.elvatro.mss.msau.sdk.android;

import android.content.Context;
import android.widget.Toast;

public class ImportCertSucceededToast implements Runnable {
    private final MssOperationObserverAdapter adapter;

    public ImportCertSucceededToast(MssOperationObserverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Context context = adapter.context;
        Toast.makeText(context, context.getString(R.string.msau_toast_message_import_cert_succeed), Toast.LENGTH_LONG).show();
    }
}
