/*
 * Pairs the full-screen PDF layout's root with its PDF viewer and close image as given to the
 * constructor, and returns the root from getRoot so the binding works wherever a ViewBinding is
 * expected.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;

/** View binding of activity_pdf_full_screen_msau: the PDF view and its close button. */
public final class PdfFullScreenBinding implements ViewBinding {

    public final RelativeLayout root;
    public final PDFView pdfView;
    public final ImageView closeImage;

    public PdfFullScreenBinding(RelativeLayout root, PDFView pdfView, ImageView closeImage) {
        this.root = root;
        this.pdfView = pdfView;
        this.closeImage = closeImage;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
