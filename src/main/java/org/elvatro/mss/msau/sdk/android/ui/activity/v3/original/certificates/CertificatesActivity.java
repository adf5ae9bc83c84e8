/*
 * Shows the user's certificates in a vertical RecyclerView backed by CertificateAdapter, with a
 * separate empty view when there are none. The activity owns the certificate list and shares it
 * with the adapter. reloadCertificates refills that list from getCertificates on the UI thread. It
 * is called on every resume and may also be called by the user-operation observer. The observer is
 * registered in onCreate and removed in onDestroy.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.CertificatesBaseActivity;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/** The user's certificates, one row each (holder name, valid-to date; CertificateAdapter); a row opens its details. */
public class CertificatesActivity extends CertificatesBaseActivity {

    public RecyclerView certificatesList;
    public View emptyView;
    /**
     * Final because the adapter keeps this exact reference. Replacing the list would leave the
     * adapter showing the old one.
     */
    public final List<ICertInfo> certificates = new ArrayList<>();
    public final CertificateAdapter adapter = new CertificateAdapter(certificates);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_certificates_msau);
        certificatesList = findViewById(ResourceIds.id.certificates_list);
        emptyView = findViewById(ResourceIds.id.empty_view);
        certificatesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        certificatesList.setAdapter(adapter);
        // Paired with the removal in onDestroy. Without that removal, the user manager would keep
        // calling a destroyed activity.
        MSAU.getInstance().getUserManager().addUserOperationObserver(operationObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a change made on another screen, such as the details screen,
        // shows up on return.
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
            // Clear, refill and notify run in one UI-thread task, so the RecyclerView never binds
            // a half-filled list.
            certificates.clear();
            certificates.addAll(getCertificates());
            // The empty view and the list are both in the layout. Only the empty view's visibility
            // is switched.
            emptyView.setVisibility(certificates.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }
}
