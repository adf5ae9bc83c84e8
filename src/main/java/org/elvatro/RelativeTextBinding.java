/*
 * View binding over a RelativeLayout root with one MsauTextView. getContainer returns the root
 * typed as RelativeLayout, while getRoot returns it as a View.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

public final class RelativeTextBinding implements ViewBinding {

    public final RelativeLayout container;

    public final MsauTextView messageText;

    public RelativeTextBinding(RelativeLayout rootView,
                               MsauTextView messageText) {
        this.container = rootView;
        this.messageText = messageText;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    @Override
    public View getRoot() {
        return container;
    }
}
