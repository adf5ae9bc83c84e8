/*
 * Adapter for a list view that reports each row's position as its item id and expects recycled row
 * views to carry a ViewHolder tag.
 */
package org.elvatro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class EntryListAdapter extends BaseAdapter {
    public static final String TAG = "org.elvatro.o5";

    public EntryListAdapter() {
        super();
    }

    @Override
    public int getCount () {
        throw null;
    }

    @Override
    public Object getItem(int position) {
        throw null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id follows its row rather than the item if the list
        // order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ((ViewHolder) convertView.getTag()).getClass();
        throw null;
    }

    /**
     * Empty holder type; getView casts each recycled row's tag to it.
     */
    public static class ViewHolder {
    }
}
