/*
 * Builds spinner rows from a list of strings. The closed spinner and its drop-down both use
 * createItemView, so they look the same, and each call inflates a new view without reusing
 * convertView. When headerStyle is non-zero, row 0 becomes a header whose delete_filter control
 * gets a red tint. Otherwise row 0 shows its raw string, and later rows show the label of the
 * SocketMessageType they name.
 */
package org.elvatro;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionTypeLabel;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

// Spinner adapter: the first item is shown as a header when headerStyle is set,
// the other items are SocketMessageType names shown with their labels.
public class CustomSpinnerAdapter extends android.widget.ArrayAdapter<String> {
    /**
     * Zero means no header; any other value turns row 0 into the header layout.
     */
    public int headerStyle = 0;
    public final ArrayList<String> items;

    public CustomSpinnerAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);
        this.items = items;
    }

    public final View createItemView(int position, ViewGroup parent) {
        final View view;
        if (headerStyle != 0 && position == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_spinner_header_msau, parent, false);
            // A corner radius of 30 and an alpha of 30 out of 255 give a faint, rounded red
            // background behind the delete_filter text, and the text itself is drawn in full red.
            GradientDrawable normalShape = new GradientDrawable();
            normalShape.setShape(GradientDrawable.RECTANGLE);
            normalShape.setCornerRadius(30f);
            normalShape.setColor(getContext().getResources().getColor(ResourceIds.color.red_msau));
            normalShape.setAlpha(30);
            view.findViewById(ResourceIds.id.delete_filter).setBackground(normalShape);
            ((TextView) view.findViewById(ResourceIds.id.delete_filter)).setTextColor(getContext().getResources().getColor(ResourceIds.color.red_msau));
        } else {
            // Every string after index 0 must be the exact name of a SocketMessageType constant,
            // because valueOf throws IllegalArgumentException for any other string; the row then
            // shows that constant's label resource.
            view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_spinner_msau, parent, false);
            ((TextView) view.findViewById(ResourceIds.id.text_view)).setText(position == 0 ? items.get(position) :
                    getContext().getResources().getString(TransactionTypeLabel.labelFor(SocketMessageType.valueOf(items.get(position))).labelRes));
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }
}
