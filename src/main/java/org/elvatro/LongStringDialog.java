/*
 * A dialog that shows long text in a scrolling card with one button. initViews runs from the
 * constructor: it inflates the layout, looks up four required child views and wraps them in a
 * CardLayoutBinding before it sets up the window. A missing view ends in an exception that names
 * it. Pressing the button dismisses the dialog and then reports OK_PERFORMED to resultListener, if
 * one is set.
 */
package org.elvatro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.IUIUtil;

public class LongStringDialog extends Dialog {
    public CardLayoutBinding binding;
    public IUIUtil.OnClickListener resultListener;

    public LongStringDialog(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        View view1 = getLayoutInflater().inflate(ResourceIds.layout.dialog_long_string_msau, null, false);
        int viewId = ResourceIds.id.content;
        // The lookups run in a fixed order, content, got_it, scrollView and then text, and each
        // one happens only after the previous view was found.
        ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view1, viewId);
        if (content != null) {
            viewId = ResourceIds.id.got_it;
            CustomButton gotIt = (CustomButton) androidx.viewbinding.ViewBindings.findChildViewById(view1, viewId);
            if (gotIt != null) {
                viewId = ResourceIds.id.scrollView;
                ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view1, viewId);
                if (scrollView != null) {
                    viewId = ResourceIds.id.text;
                    MsauTextView text = (MsauTextView) androidx.viewbinding.ViewBindings.findChildViewById(view1, viewId);
                    if (text != null) {
                        // The cast assumes the layout's root is a CardView; any other root type
                        // throws ClassCastException.
                        binding = new CardLayoutBinding((CardView) view1, content, gotIt, scrollView, text);

                        // Android requires requestWindowFeature to be called before
                        // setContentView, so this step must stay ahead of it.
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (getWindow() != null) {
                            // A transparent window background lets the card show without the
                            // default dialog frame around it.
                            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        setContentView(binding.rootView);
                        setCancelable(true);
                        binding.actionButton.setOnClickListener(view -> {
                            dismissWithResult(view);
                        });
                        return;
                    }
                }
            }
        }
        // viewId holds the first child view that could not be found
        String resourceName = view1.getResources().getResourceName(viewId);
        // The exception is thrown from the constructor, so a layout missing any of the four views
        // makes creating the dialog fail.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void dismissWithResult(View res) {
        // The dialog is dismissed before the listener is told, so the listener runs with the
        // dialog already closed. With no listener, a click only dismisses.
        dismiss();
        if (resultListener != null)
            resultListener.onResult(new InputResult(BiometricPromptResult.OK_PERFORMED, null));
    }
}
