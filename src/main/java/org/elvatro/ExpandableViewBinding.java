/*
 * Holds an expandable card's views as final references that callers read directly. The views are
 * the root LinearLayout, the title, the ExpandableLayout, the description and the card.
 * getContainer and getRoot both return the same root.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import net.cachapa.expandablelayout.ExpandableLayout;

public final class ExpandableViewBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView title;

    public final ExpandableLayout expandableLayout;

    public final TextView description;

    public final CardView card;

    public ExpandableViewBinding(
            LinearLayout rootView,
            TextView title,
            ExpandableLayout expandableLayout,
            TextView description,
            CardView card) {
        this.rootView = rootView;
        this.title = title;
        this.expandableLayout = expandableLayout;
        this.description = description;
        this.card = card;
    }

    /**
     * Returns the same object as getRoot but typed as LinearLayout, so callers need no cast.
     */
    public LinearLayout getContainer() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
