/*
 * A String ArrayAdapter that draws both the closed spinner view and the dropdown rows in one font,
 * loaded once when the adapter is built. Each row is inflated by the standard ArrayAdapter code
 * and then only has its typeface replaced.
 */
package org.elvatro;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;

import org.elvatro.mss.msau.sdk.android.R;

public class FontArrayAdapter extends ArrayAdapter<String> {

    public Typeface typeface;

    public FontArrayAdapter(@NonNull Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_medium_msau);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast requires the row layout passed as resource to be a TextView, because no
        // separate text field id is given to the superclass.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(typeface);
        return view;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Dropdown rows go through the same inflation path, so they get the same typeface as the
        // closed view.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(typeface);
        return view;
    }
}
