/*
 * Holds typed views for the compontent_pdf_view layout: two images, a button and a PDFView inside
 * a ConstraintLayout root. inflate builds the layout without a parent and finds each child by id
 * in a fixed order. It constructs the binding only when all four exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;

import ir.elvatro.efdocclient.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final
class PdfViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView firstImage;

    @NonNull
    public final AppCompatImageView secondImage;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final AppCompatButton actionButton;

    /**
     * The parameter order (images, button, then PDF view) differs from the field order. inflate
     * passes arguments in this order, and swapping the two image arguments would still compile.
     */
    public
    PdfViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage, @NonNull AppCompatButton actionButton, @NonNull PDFView pdfView) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.actionButton = actionButton;
        this.pdfView = pdfView;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static
    PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller is responsible for attaching getRoot to a container.
        View rootView = inflater.inflate(R.layout.compontent_pdf_view, null, false);
        int id = R.id.firstImage;
        // Lookups run firstImage, secondImage, actionButton, pdfView, and id is advanced before
        // each one. If both secondImage and pdfView are absent, the message names secondImage,
        // because the chain stops there.
        AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            id = R.id.secondImage;
            AppCompatImageView secondImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage != null) {
                id = R.id.actionButton;
                AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = R.id.pdfView;
                    PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
                    if (pdfView != null) {
                        // The root element must be a ConstraintLayout; otherwise this cast throws
                        // ClassCastException.
                        return new PdfViewBinding((ConstraintLayout) rootView, firstImage, secondImage, actionButton, pdfView);
                    }
                }
            }
        }
        // id holds the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
