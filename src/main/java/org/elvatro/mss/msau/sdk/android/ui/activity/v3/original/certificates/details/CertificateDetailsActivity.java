/*
 * Shows one certificate's holder, serial, issuer, validity dates and status. The certificate is
 * found by matching the serial number from the intent against the certificate related to each
 * stored key. If nothing matches, the screen finishes before any view is filled. The static fields
 * are filled at once. The status line is filled later, when the VA provider's callback arrives.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.details;

import android.os.Bundle;
import android.widget.TextView;

import org.elvatro.CertificateDetailsBaseActivity;
import org.elvatro.UserManagerDelegate;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;

/**
 * One certificate, chosen by the serial number in the "certificate_id_extra" extra among the
 * certificates of the stored keys, with its status from the VA. An unknown serial closes the screen.
 */
public class CertificateDetailsActivity extends CertificateDetailsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_certificate_details_msau);
        // If the extra is missing this is null. No serial then equals it, so the screen finishes.
        String serial = getIntent().getStringExtra("certificate_id_extra");
        ICertInfo certInfo = null;
        // The user manager instance must be a UserManagerDelegate, or this cast throws
        // ClassCastException.
        UserManagerDelegate userManager = (UserManagerDelegate) UserManagerImpl.getInstance();
        // The loop does not stop at the first match. If several keys carry the same serial, the
        // last one in the list wins.
        for (IKeyInfo keyInfo : userManager.delegate.getUserRepo().listKeyInfos()) {
            ICertInfo related = keyInfo.getRelatedCertInfo();
            // Keys with no related certificate, or whose certificate has no serial, are skipped.
            if (related != null && related.getCertSerialNum() != null && related.getCertSerialNum().equals(serial)) {
                certInfo = related;
            }
        }
        if (certInfo == null) {
            // Returning here stops the method before it touches the views with a null certificate.
            finish();
            return;
        }
        ((TextView) findViewById(ResourceIds.id.title)).setText(certInfo.getIssuedCN());
        ((TextView) findViewById(ResourceIds.id.certificate_serial)).setText(getString(ResourceIds.string.msau_certificate_serial) + ": " + certInfo.getCertSerialNum());
        ((TextView) findViewById(ResourceIds.id.certificate_issuer)).setText(getString(ResourceIds.string.msau_certificate_issuer) + ": " + certInfo.getIssuerCN());
        ((TextView) findViewById(ResourceIds.id.certificate_valid_from)).setText(getString(ResourceIds.string.msau_certificate_valid_from) + ": " + certInfo.getValidateFromShamsi());
        ((TextView) findViewById(ResourceIds.id.certificate_validity)).setText(getString(ResourceIds.string.msau_certificate_valid_to) + ": " + certInfo.getValidateToShamsi());
        // The status is asked of the VA (VAProvider); the answer may come on another thread.
        TextView statusText = findViewById(ResourceIds.id.certificate_status);
        // Until the callback arrives, the status view keeps its text from the layout.
        userManager.delegate.getUserRepo().getVAProvider().extractCertificateStatus(certInfo, status ->
                runOnUiThread(() -> statusText.setText(getString(ResourceIds.string.msau_certificate_status) + ": " + status.getUIString())));
    }
}
