/*
 * Click listener that forwards a click to one of two static handlers on
 * KeshavarziCertificateDetailsActivity, passing the activity and the clicked view.
 */
package app.certificates;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details.KeshavarziCertificateDetailsActivity;

public final class CertificateDetailsClickListener implements View.OnClickListener {

    public final int clickType;
    public final KeshavarziCertificateDetailsActivity activity;

    public CertificateDetailsClickListener(KeshavarziCertificateDetailsActivity detailsActivity, int i) {
        this.clickType = i;
        this.activity = detailsActivity;
    }

    // One listener class serves two views; clickType picks the handler.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 picks the primary handler; every other value, not just 1, goes to the secondary one.
        switch (this.clickType) {
            case 0:
                KeshavarziCertificateDetailsActivity.onPrimaryActionClick(this.activity, view);
                break;
            default:
                KeshavarziCertificateDetailsActivity.onSecondaryActionClick(this.activity, view);
                break;
        }
    }
}
