/*
 * Shows each string of the list as one RecyclerView row, set as the text of the row's signer_tv
 * label.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.ResourceIds;

/**
 * Adapter عمومی برای نمایش فهرست امضاکنندگان
 * Generic adapter for rendering signer list items
 */
public class SignerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so later changes to this list show up in the rows once the
     * adapter is notified.
     */
    public List<String> items;

    public SignerAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always returns a
        // SignerViewHolder.
        SignerViewHolder signerHolder = (SignerViewHolder) holder;

        signerHolder.label.setText(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignerAdapter.SignerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_signer_msau, parent, false));
    }

    public static class SignerViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public SignerViewHolder(View itemView) {
            super(itemView);
            // The label is looked up once per holder, so binding a row only sets its text.
            label = itemView.findViewById(ResourceIds.id.signer_tv);
        }
    }
}
