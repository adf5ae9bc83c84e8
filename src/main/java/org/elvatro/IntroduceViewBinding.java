/*
 * Binds the introduction screen. bind finds the title, message and confirm button by id, casts the
 * root to LinearLayout and stores all four in final fields. It offers no getRoot, so callers use
 * root directly.
 */
package org.elvatro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.ResourceIds;

/** View binding of activity_introduce_msau, the SDK's introduction screen. */
public class IntroduceViewBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView messageText;
    public final Button confirmButton;

    public IntroduceViewBinding(LinearLayout root, TextView titleText, TextView messageText, Button confirmButton) {
        this.root = root;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
    }

    /** Finds each view by id; the first missing one is named in the exception. */
    public static IntroduceViewBinding bind(View rootView) {
        // The nested checks reassign id just before each lookup, so the exception names the first
        // view not found. With title and message present but no confirm button, id ends as
        // ResourceIds.id.confirm.
        int id = ResourceIds.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message != null) {
                id = ResourceIds.id.confirm;
                Button confirm = ViewBindings.findChildViewById(rootView, id);
                if (confirm != null) {
                    return new IntroduceViewBinding((LinearLayout) rootView, title, message, confirm);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
