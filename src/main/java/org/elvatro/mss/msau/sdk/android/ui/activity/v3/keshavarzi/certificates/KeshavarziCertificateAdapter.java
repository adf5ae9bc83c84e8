/*
 * Reuses CertificateAdapter's rows unchanged for the bank-branded screens.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates;

import android.view.View;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.CertificateAdapter;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/** The bank-branded (Keshavarzi) certificate rows; they behave as the original CertificateAdapter. */
public class KeshavarziCertificateAdapter extends CertificateAdapter {

    /**
     * Passes the list straight to CertificateAdapter.
     */
    public KeshavarziCertificateAdapter(List<ICertInfo> certificates) {
        super(certificates);
    }

    /**
     * A static click entry typed to this subclass; it forwards the same arguments to
     * CertificateAdapter.onCertificateClick.
     */
    public static void onCertificateClick(KeshavarziCertificateAdapter adapter, ICertInfo certInfo, View view) {
        CertificateAdapter.onCertificateClick(adapter, certInfo, view);
    }
}
