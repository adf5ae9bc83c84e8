/*
 * View binding for a simple PDF view. It holds the root ConstraintLayout, a state button, a skip
 * button and a PDFView. The constructor takes the state button before the skip button. getRoot
 * returns the root layout.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class PdfViewBinding implements ViewBinding {
    public final PDFView pdfView;
    public final ConstraintLayout rootView;
    public final MaterialButton state;
    public final MaterialButton btnSkip;

    public PdfViewBinding(ConstraintLayout constraintLayout, MaterialButton stateButton, MaterialButton skipButton, PDFView pdfView) {
        this.rootView = constraintLayout;
        this.state = stateButton;
        this.btnSkip = skipButton;
        this.pdfView = pdfView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
