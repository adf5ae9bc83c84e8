/*
 * Holds a dialog layout's root RelativeLayout and its text view; getRoot and getRootLayout return
 * the same root.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;

import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

import androidx.viewbinding.ViewBinding;

public final class DialogBinding implements ViewBinding {
    public final RelativeLayout rootLayout;

    /**
     * The text view inside rootLayout, fixed at construction.
     */
    public final MsauTextView textView;

    public DialogBinding(RelativeLayout rootLayout, MsauTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
