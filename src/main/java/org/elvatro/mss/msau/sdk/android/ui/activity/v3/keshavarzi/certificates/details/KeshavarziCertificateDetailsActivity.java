package org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.details;

import android.view.View;

import org.elvatro.CertificatesBaseActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.details.CertificateDetailsActivity;

/**
 * The bank-branded (Keshavarzi) certificate details; it behaves as the original
 * CertificateDetailsActivity. Its two buttons (CertificateDetailsClickListener 0 and 1): the
 * primary one closes the screen, the secondary one opens the certificate list.
 */
public class KeshavarziCertificateDetailsActivity extends CertificateDetailsActivity {

    public static void onPrimaryActionClick(KeshavarziCertificateDetailsActivity activity, View view) {
        activity.finish();
    }

    public static void onSecondaryActionClick(KeshavarziCertificateDetailsActivity activity, View view) {
        activity.startActivity(CertificatesBaseActivity.createIntent(activity));
    }
}
