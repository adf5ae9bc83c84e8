/*
 * Receives sign, key and certificate events from the socket provider, where MSAU.initialize
 * registers it, and turns them into long toasts posted to the UI thread. Sign results are first
 * forwarded to the MssOperationObserver set on MSAU, when one is set; archived requests, errors
 * and key details are ignored.
 */
package org.elvatro.mss.msau.sdk.android;

import android.content.Context;
import android.widget.Toast;

import org.elvatro.AuthResult;
import org.elvatro.SignCallback;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

public class MssOperationObserverAdapter implements SignCallback {
    /**
     * Package-private so that the toast runnables in this package can read it to build their
     * messages.
     */
    final Context context;
    private final MSAU msau;

    public MssOperationObserverAdapter(MSAU msau, Context context) {
        this.msau = msau;
        this.context = context;
    }

    @Override
    public void onSignFailed(String msg) {
        AndroidUIUtil.runOnUIThread(() -> showSignFailedToast(msg, context));
    }

    @Override
    public void onSignSucceed() {
        AndroidUIUtil.runOnUIThread(() -> showSignSucceededToast(context));
    }

    @Override
    public void showArchivedRequest(ArchivedRequest request) {
    }

    @Override
    public void showCertificate(CertInfo certificate) {
        AndroidUIUtil.runOnUIThread(new ImportCertSucceededToast(this));
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showKey(KeyInfo key) {
        AndroidUIUtil.runOnUIThread(new GenerateKeySucceededToast(this));
    }

    @Override
    public void showKeyDetails(KeyInfo keyInfo) {

    }

    @Override
    public void showMessage(String message) {
        // The message text is ignored; this always posts the key-generation-failed toast.
        AndroidUIUtil.runOnUIThread(new GenerateKeyFailedToast(this));
    }

    private void showSignFailedToast(String msg, Context context) {
        if (msau.getMssOperationObserver() != null)
            msau.getMssOperationObserver().onSignFailed(msg);

        // The toast is skipped only when msg equals the name of AuthResult.POSTPONE or CANCEL; a
        // null or any other message shows the sign-failed toast. The app observer is told in every
        // case.
        if (msg == null || !msg.equals(AuthResult.POSTPONE.name()) && !msg.equals(AuthResult.CANCEL.name())) {
            Toast.makeText(context, context.getString(R.string.msau_toast_message_sign_request_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void showSignSucceededToast(Context context) {
        if (msau.getMssOperationObserver() != null)
            msau.getMssOperationObserver().onSignSucceed();
        Toast.makeText(context, context.getString(R.string.msau_toast_message_sign_request_success), Toast.LENGTH_LONG).show();
    }
}
