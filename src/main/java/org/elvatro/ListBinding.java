/*
 * Holds the views of a list screen: a constraint-layout root, a title, a content group, a nested
 * footer binding and a RecyclerView. getRoot returns the root layout as the binding's top view.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;

public final class ListBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final Group contentGroup;
    /**
     * A nested binding for an included layout, not a plain view.
     */
    public final LockTitleBinding footer;
    public final RecyclerView list;

    public ListBinding(ConstraintLayout root, TextView title, Group contentGroup, ImageView logo, TextView subtitle, LockTitleBinding footer, RecyclerView list, TimerTextView timerText) {
        this.root = root;
        this.title = title;
        this.contentGroup = contentGroup;
        this.footer = footer;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
