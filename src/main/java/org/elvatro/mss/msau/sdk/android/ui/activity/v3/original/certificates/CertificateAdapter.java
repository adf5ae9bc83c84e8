/*
 * Shows a list of certificates as rows, each with the holder name and the valid-to date, and opens
 * the details screen when a row is tapped. The adapter reads from the list it is given but never
 * changes it, so the owner must call notifyDataSetChanged after editing that list. A tap reaches
 * the static onCertificateClick through a ClickDispatcher of kind 11. That method passes the
 * certificate's serial number to the details screen.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.clicks.ClickDispatcher;

import java.util.List;

import org.elvatro.CertificateDetailsBaseActivity;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/** Rows of the user's certificates (item_menu_certificate_msau): holder name and valid-to date; a row opens its details. */
public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The ClickDispatcher kind that calls onCertificateClick. */
    public static final int CERTIFICATE_CLICK_KIND = 11;

    /**
     * This is the caller's own list, not a copy. CertificatesActivity clears and refills it on the
     * UI thread and then notifies the adapter.
     */
    public final List<ICertInfo> certificates;

    public CertificateAdapter(List<ICertInfo> certificates) {
        this.certificates = certificates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets RecyclerView layout params. attachToRoot stays
        // false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_menu_certificate_msau, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used. The row's views are
        // looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ICertInfo certInfo = certificates.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(ResourceIds.id.certificate_name)).setText(certInfo.getIssuedCN());
        ((TextView) view.findViewById(ResourceIds.id.certificate_validity)).setText(certInfo.getValidateToShamsi());
        // A new dispatcher is made on each bind, so a recycled row view opens the certificate it
        // now shows, not an earlier one.
        view.setOnClickListener(new ClickDispatcher(this, CERTIFICATE_CLICK_KIND, certInfo));
    }

    @Override
    public int getItemCount() {
        return certificates.size();
    }

    /** Opens the details screen of the clicked row's certificate. */
    public static void onCertificateClick(CertificateAdapter adapter, ICertInfo certInfo, View view) {
        Context context = view.getContext();
        Intent intent = CertificateDetailsBaseActivity.createIntent(context);
        // CertificateDetailsActivity reads the serial back under the same key and finishes if it
        // matches no stored certificate.
        intent.putExtra("certificate_id_extra", certInfo.getCertSerialNum());
        context.startActivity(intent);
    }
}
