package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.elvatro.CertificateDetailsBaseActivity;
import org.elvatro.CertificatesBaseActivity;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/** The user's certificates, one row each (holder name, valid-to date); a row opens its details. */
public class CertificatesActivity extends CertificatesBaseActivity {

    public LinearLayout certificatesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_certificates_msau);
        certificatesList = findViewById(ResourceIds.id.certificates_list);
        MSAU.getInstance().getUserManager().addUserOperationObserver(operationObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadCertificates();
    }

    @Override
    public void onDestroy() {
        MSAU.getInstance().getUserManager().removeUserOperationObserver(operationObserver);
        super.onDestroy();
    }

    /** The observer may call this off the UI thread, so the rows are rebuilt there. */
    @Override
    public void reloadCertificates() {
        runOnUiThread(() -> {
            List<ICertInfo> certificates = getCertificates();
            certificatesList.removeAllViews();
            if (certificates.isEmpty()) {
                TextView empty = new TextView(this);
                empty.setText(ResourceIds.string.msau_menu_no_certificate);
                empty.setPadding(32, 16, 32, 16);
                certificatesList.addView(empty);
                return;
            }
            for (ICertInfo certInfo : certificates) {
                View row = getLayoutInflater().inflate(ResourceIds.layout.item_menu_certificate_msau, certificatesList, false);
                ((TextView) row.findViewById(ResourceIds.id.certificate_name)).setText(certInfo.getIssuedCN());
                ((TextView) row.findViewById(ResourceIds.id.certificate_validity)).setText(certInfo.getValidateToShamsi());
                row.setOnClickListener(v -> onCertificateClick(this, certInfo, v));
                certificatesList.addView(row);
            }
        });
    }

    public static void onCertificateClick(CertificatesActivity activity, ICertInfo certInfo, View view) {
        Intent intent = CertificateDetailsBaseActivity.createIntent(activity);
        intent.putExtra("certificate_id_extra", certInfo.getCertSerialNum());
        activity.startActivity(intent);
    }
}
