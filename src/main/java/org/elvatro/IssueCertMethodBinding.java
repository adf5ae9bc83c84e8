/*
 * Holds the views of the certificate issuance method screen: exit image, title, description and
 * the two choice buttons. getRoot returns their LinearLayout root. The caller looks the views up
 * and passes them in.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of activity_issue_cert_method_msau: the in-person / remote issuance choice. */
public final class IssueCertMethodBinding implements ViewBinding {

    public final LinearLayout root;
    public final ImageView exitImage;
    public final TextView titleText;
    public final TextView descriptionText;
    public final CustomButton inPersonButton;
    public final CustomButton remoteButton;

    /**
     * titleText and descriptionText are both TextView, and inPersonButton and remoteButton are
     * both CustomButton. Swapping either pair compiles but wires the wrong view.
     */
    public IssueCertMethodBinding(LinearLayout root, ImageView exitImage, TextView titleText, TextView descriptionText,
            CustomButton inPersonButton, CustomButton remoteButton) {
        this.root = root;
        this.exitImage = exitImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.inPersonButton = inPersonButton;
        this.remoteButton = remoteButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
