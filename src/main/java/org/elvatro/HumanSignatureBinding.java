/*
 * Holds final references to the signature screen's views: back image, title, signature pad
 * container, clear text and confirm button. getRoot returns their LinearLayout root. The caller
 * finds the views and passes them in.
 */
package org.elvatro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of activity_human_signature_msau: the pad for the handwritten signature. */
public final class HumanSignatureBinding implements ViewBinding {

    public final LinearLayout root;
    public final ImageView backImage;
    public final TextView titleText;
    public final FrameLayout signaturePadContainer;
    public final TextView clearText;
    public final CustomButton confirmButton;

    /**
     * titleText and clearText are both TextView; keep the argument order or the two swap silently.
     */
    public HumanSignatureBinding(LinearLayout root, ImageView backImage, TextView titleText, FrameLayout signaturePadContainer,
            TextView clearText, CustomButton confirmButton) {
        this.root = root;
        this.backImage = backImage;
        this.titleText = titleText;
        this.signaturePadContainer = signaturePadContainer;
        this.clearText = clearText;
        this.confirmButton = confirmButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
