/*
 * Feeds a spinner, building a new row for each position in both the closed and the drop-down view.
 * When headerEnabled is non-zero, position 0 uses a header layout whose delete_filter text is red
 * on a rounded, faint red background. Every other position shows the string at that index.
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

import org.elvatro.mss.msau.sdk.android.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
   public final ArrayList<String> items;

   /**
    * Zero turns the header off and any other value turns it on.
    */
   public int headerEnabled = 0;

   public SpinnerAdapter(Context context, int resource, ArrayList<String> items) {
      super(context, resource, items);
      this.items = items;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // convertView is never reused, so every call inflates a new view.
      return createItemView(position, parent);
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return createItemView(position, parent);
   }

   public final View createItemView(int position, ViewGroup parent) {
      View view;

      // With the header on, items.get(0) is never displayed; it only reserves the slot.
      if (position == 0 && headerEnabled != 0) {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_header_msau, parent, false);

         GradientDrawable shape = new GradientDrawable();
         shape.setShape(GradientDrawable.RECTANGLE);
         // The radius is 30 pixels. An alpha of 30 out of 255 gives about 12% opacity.
         shape.setCornerRadius(30);
         shape.setColor(getContext().getResources().getColor(R.color.red_msau));
         shape.setAlpha(30);

         view.findViewById(R.id.delete_filter).setBackground(shape);
         TextView deleteFilter = view.findViewById(R.id.delete_filter);
         deleteFilter.setTextColor(getContext().getResources().getColor(R.color.red_msau));
      } else {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_msau, parent, false);
         TextView textView = view.findViewById(R.id.text_view);
         // items is the same list handed to the superclass, so every position the adapter reports
         // indexes a real entry.
         textView.setText(items.get(position));
      }

      return view;
   }
}
