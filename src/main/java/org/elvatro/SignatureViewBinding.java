/*
 * View binding for the PDF signing screen, holding the root ConstraintLayout and the controls that
 * code reaches directly; getRoot returns the root passed in. SignatureDragTouchListener reads
 * pdfView for page size and moves signatureLayout. SignatureLayoutListener watches dragImage.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

public final class SignatureViewBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final MaterialCheckBox checkBox;

    public final MaterialCardView cardView;

    public final CustomButton submitButton;

    public final ImageView signatureImage;

    public final ImageView closeImage;

    public final View divider;

    public final Spinner spinner;

    /**
     * Its current page and that page's size set the bounds that the signature box is clamped to
     * while it is dragged.
     */
    public final PDFView pdfView;

    public final ImageView prevImage;

    public final ImageView nextImage;

    /**
     * Moved with setX/setY and animated during drags; its width and height feed the clamping to
     * the page.
     */
    public final RelativeLayout signatureLayout;

    /**
     * Its layout params must be RelativeLayout.LayoutParams, since SignatureLayoutListener casts
     * them to reset the margins.
     */
    public final ImageView dragImage;

    public SignatureViewBinding(
            ConstraintLayout root,
            MaterialCheckBox checkBox,
            MaterialCardView cardView,
            CustomButton submitButton,
            ImageView signatureImage,
            MsauTextView msauTextView,
            ImageView closeImage,
            View divider,
            Spinner spinner,
            PDFView pdfView,
            ImageView prevImage,
            ImageView nextImage,
            RelativeLayout signatureLayout,
            ImageView dragImage,
            TimerTextView timerTextView) {

        this.rootLayout = root;
        this.checkBox = checkBox;
        this.cardView = cardView;
        this.submitButton = submitButton;
        this.signatureImage = signatureImage;
        this.closeImage = closeImage;
        this.divider = divider;
        this.spinner = spinner;
        this.pdfView = pdfView;
        this.prevImage = prevImage;
        this.nextImage = nextImage;
        this.signatureLayout = signatureLayout;
        this.dragImage = dragImage;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

}
