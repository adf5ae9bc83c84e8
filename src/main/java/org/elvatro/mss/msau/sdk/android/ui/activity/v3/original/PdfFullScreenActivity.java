/*
 * Binds its two required views by hand, themes the close button, reads the file from the intent
 * and starts PDFView on it. Errors reported by the viewer come back through two listeners. A
 * document error closes the screen after a toast, while a page error only shows a toast. System
 * bar insets become padding on the root view.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.util.Locale;

import org.elvatro.EkycSession;
import org.elvatro.PdfFullScreenBinding;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/**
 * Shows the PDF file of the DOC_FILE extra over the whole screen, one page at a time, with swipe
 * and double tap on; the close button or back returns to the screen below.
 */
public class PdfFullScreenActivity extends SessionAwareActivity {

    public PdfFullScreenBinding binding;
    public File documentFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_pdf_full_screen_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.pdfView;
        // The lookups are nested, so the first missing view reaches the throw with its own id.
        PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
        if (pdfView != null) {
            id = ResourceIds.id.close_image;
            ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImage != null) {
                // The cast requires the root to be a RelativeLayout.
                binding = new PdfFullScreenBinding((RelativeLayout) rootView, pdfView, closeImage);
                setContentView(binding.root);
                ViewCompat.setOnApplyWindowInsetsListener(binding.root, PdfFullScreenActivity::applyWindowInsets);

                EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
                if (theme.pageBackgroundColor != null) {
                    binding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
                }
                binding.closeImage.setImageTintList(ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));
                // Close calls finish directly rather than going through the back dispatcher.
                binding.closeImage.setOnClickListener(v -> finish());

                // Null when the extra is missing; loadDocument handles that case.
                documentFile = (File) getIntent().getSerializableExtra("DOC_FILE");
                loadDocument();
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Opens the file; a file that cannot be opened closes the screen after a toast. */
    public final void loadDocument() {
        // A null file takes the same path as a load failure: a toast, then finish, with no
        // Throwable.
        if (documentFile == null) {
            showDocumentOpenError(null);
            return;
        }
        // fromFile returns a configurator; the settings below take effect because they are set
        // before load.
        PDFView.Configurator configurator = binding.pdfView.fromFile(documentFile);
        configurator.enableSwipe = true;
        configurator.enableDoubleTap = true;
        // FitPolicy.BOTH with fitEachPage fits each page on its own to both the width and height
        // of the view.
        configurator.pageFitPolicy = FitPolicy.BOTH;
        configurator.fitEachPage = true;
        configurator.errorListener = this::showDocumentOpenError;
        configurator.pageErrorListener = this::showPageError;
        // load starts rendering with the settings set above.
        configurator.load();
    }

    private void showDocumentOpenError(Throwable t) {
        // The toast is created before finish, and a toast stays on screen after its activity
        // closes.
        Toast.makeText(this, ResourceIds.string.msau_socket_request_sign_doc_open_document_error, Toast.LENGTH_LONG).show();
        finish();
    }

    private void showPageError(int page, Throwable t) {
        // Locale.ENGLISH keeps the page number in Latin digits whatever the device locale; for
        // example, page 4 is inserted as 4, and the screen stays open.
        Toast.makeText(this, String.format(Locale.ENGLISH, getString(ResourceIds.string.msau_socket_request_sign_doc_page_error), page), Toast.LENGTH_LONG).show();
    }

    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
