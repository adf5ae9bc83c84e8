/*
 * Shows a PDF document in a PDFView with the registered user's stored signature bitmap laid over
 * it. The user either drags the signature or sees it at a fixed spot passed in the intent, and on
 * confirm the activity returns where it sits. onCreate binds the views, reads the extras, decodes
 * the signature, wires the listeners and starts the asynchronous PDF load; the load, page-change
 * and error callbacks then come back through the static handle methods to private instance
 * methods. updateSignatureLayout sizes and places the overlay from the fixed location and the
 * current PDFView size. It is re-run after page changes, on resume and on timed refreshes because
 * view sizes are only known after layout. useSignature packs the position, size and page size into
 * the result intent and finishes.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import com.github.barteksc.pdfviewer.PDFView.Configurator;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.elvatro.UserManagerDelegate;
import org.elvatro.SignatureLayoutListener;
import org.elvatro.SignatureViewBinding;
import org.elvatro.PdfLayoutChangeListener;
import org.elvatro.SignatureDragTouchListener;
import org.elvatro.FontArrayAdapter;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.KeyStats;
import org.elvatro.EkycSession;

/**
 * The caller must pass DOC_FILE as an intent extra and may pass HUMAN_SIGNATURE_FIXED_LOCATION.
 * When the check box is checked on confirm, the result carries a KeyStats under
 * HUMAN_SIGNATURE_SPEC.
 */
public class ConfirmSignatureOnPdfActivity extends SessionAwareActivity {

    /**
     * Written only through setLayoutReady in this code.
     */
    public boolean layoutReady = false;

    /**
     * Relative placement from the caller, with centre and maximum size given as fractions of the
     * PDFView. It is null when the extra is absent, which turns on dragging and leaves the check
     * box enabled.
     */
    public PhysicalSignImageLocation fixedLocation;
    /**
     * Decoded from the registered user's stored Base64 image; it stays null when nothing is
     * stored, which hides the overlay.
     */
    public Bitmap signatureBitmap;
    public EkycSession signatureTheme;
    public File documentFile;
    public SignatureViewBinding binding;

    public static final int INITIAL_PAGE = 0;

    /**
     * Added to the overlay's x and y when the result is built; this class only reads it.
     */
    public final PointF touchOffset = new PointF();

    /**
     * Stores the flag and returns the same value, so a caller can set it inside an expression.
     */
    public static boolean setLayoutReady(ConfirmSignatureOnPdfActivity activity, boolean layoutReady) {
        activity.layoutReady = layoutReady;
        return layoutReady;
    }

    /**
     * These static methods forward listener and lambda callbacks, which receive this activity, to
     * the matching private instance methods.
     */
    public static void handleDocumentOpenError(ConfirmSignatureOnPdfActivity activity, Throwable t) {
        activity.showDocumentOpenError(t);
    }

    public static void handleLoadComplete(ConfirmSignatureOnPdfActivity activity, int pageCount) {
        activity.populatePageSpinner(pageCount);
    }

    public static void handleConfirmClick(ConfirmSignatureOnPdfActivity activity, View view) {
        activity.useSignature(view);
    }

    public static void handleFullScreenClick(ConfirmSignatureOnPdfActivity activity, View view) {
        activity.onFullScreenClick(view);
    }

    public static void handleSignatureCheckChanged(ConfirmSignatureOnPdfActivity activity, CompoundButton buttonView,
            boolean isChecked) {
        activity.changeSignatureVisibility(buttonView, isChecked);
    }

    public static void handlePreviousPageClick(ConfirmSignatureOnPdfActivity activity, View view) {
        activity.onPreviousPageClicked(view);
    }

    public static void handlePageError(ConfirmSignatureOnPdfActivity activity, int page, Throwable t) {
        activity.showPageError(page, t);
    }

    public static void handlePageChanged(ConfirmSignatureOnPdfActivity activity, int page, int pageCount) {
        activity.updatePageButtons(page, pageCount);
    }

    public static void handleNextPageClick(ConfirmSignatureOnPdfActivity activity, View view) {
        activity.onNextPageClicked(view);
    }

    /**
     * Needs both the SDK listener's autoStart flag and a decoded bitmap; with either missing,
     * onCreate disables the check box and hides the overlay.
     */
    public final boolean isSignatureImageAvailable() {
        return ((AndroidSdkContext) SdkContext.instance).listener.autoStart && signatureBitmap != null;
    }


    /**
     * Does nothing without a fixed location or an available signature. It fits the bitmap into the
     * allowed box, shrinks it further if centring it at the fixed point would cross a view edge,
     * and places its top-left so the centre stays at the fixed point.
     */
    public final void updateSignatureLayout() {
        if (hasFixedLocation() && isSignatureImageAvailable()) {
            int width = binding.pdfView.getWidth();
            int height = binding.pdfView.getHeight();
            double w;
            double h;
            // A negative maximum on either axis counts as unspecified.
            if (fixedLocation.getMaxHeight() < 0 || fixedLocation.getMaxWidth() < 0) {
                // in case no max height/width is specified, we use 1/10th of the view size for maximum size
                Point bitmapSize = fitBitmapSize(width / 10, height / 10);
                w = bitmapSize.x;
                h = bitmapSize.y;
                System.out.println();
            } else {
                // Fractions times the view size give the box in pixels: 0.2 and 0.1 of a 1000x2000
                // view give 200x200, into which a 400x100 bitmap fits as 200x50.
                Point bitmapSize = fitBitmapSize((int) (width * fixedLocation.getMaxWidth()), (int) (height * fixedLocation.getMaxHeight()));
                w = bitmapSize.x;
                h = bitmapSize.y;
            }
            // Measures overflow past the right edge; when that is negative, the overflow past the
            // left edge is measured instead, so only one side is checked per axis.
            double xOverflow = (fixedLocation.getCenterX() * width + w / 2) - width;
            if (xOverflow < 0) {
                xOverflow = w / 2 - fixedLocation.getCenterX() * width;
            }
            double yOverflow = (fixedLocation.getCenterY() * height + h / 2) - height;
            if (yOverflow < 0) {
                yOverflow = h / 2 - fixedLocation.getCenterY() * height;
            }
            if (xOverflow > 0 || yOverflow > 0) {
                // Shrinks both sides by twice the larger relative overflow, since the box is
                // centred. For example, a 200x50 box centred at x 50 overflows the left edge by
                // 50, a ratio of 0.25, so w becomes 200-100 = 100 and h becomes 50-25 = 25,
                // keeping the aspect ratio.
                double minOverflow = Math.max(xOverflow / w, yOverflow / h);
                w -= Math.ceil((2 * minOverflow) * w);
                h -= Math.ceil((2 * minOverflow) * h);
            }
            // Continuing the example, x = round(50 - 50) = 0 and, for a centre Y of 0.5 of 2000, y
            // = round(1000 - 12.5) = 988.
            float x = Math.round(fixedLocation.getCenterX() * width - (w / 2));
            float y = Math.round(fixedLocation.getCenterY() * height - (h / 2));
            binding.signatureLayout.setX(x);
            binding.signatureLayout.setY(y);
            // Width and height are set on the existing layout params and applied by requestLayout.
            binding.signatureLayout.getLayoutParams().width = (int) w;
            binding.signatureLayout.getLayoutParams().height = (int) h;
            binding.signatureLayout.requestLayout();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root must be a ConstraintLayout, as it is cast to one
        // below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_confirm_signature_on_pdf_msau, null, false);

        // look up all views of the layout; a missing one ends in the exception below
        int id;
        // Each lookup breaks out of this labelled block when a view is absent, and id then names
        // that view in the exception at the end. The successful path returns from inside the
        // block.
        bindViews:
        {
            id = R.id.add_signature_check_box;
            MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break bindViews;
            }
            id = R.id.cardView2;
            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break bindViews;
            }
            id = R.id.confirm;
            CustomButton confirm = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break bindViews;
            }
            id = R.id.full_screen;
            ImageView fullScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fullScreen == null) {
                break bindViews;
            }
            id = R.id.header;
            MsauTextView header = (MsauTextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break bindViews;
            }
            id = R.id.nex_page;
            ImageView nextPage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nextPage == null) {
                break bindViews;
            }
            id = R.id.overlap_layer;
            View overlapLayer = ViewBindings.findChildViewById(rootView, id);
            if (overlapLayer == null) {
                break bindViews;
            }
            id = R.id.page;
            Spinner page = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (page == null) {
                break bindViews;
            }
            id = R.id.pdfView;
            PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break bindViews;
            }
            id = R.id.previous_page;
            ImageView previousPage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (previousPage == null) {
                break bindViews;
            }
            id = R.id.rectangle_position;
            ImageView rectanglePosition = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rectanglePosition == null) {
                break bindViews;
            }
            id = R.id.signature_position;
            RelativeLayout signaturePosition = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (signaturePosition == null) {
                break bindViews;
            }
            id = R.id.signature_position_img;
            ImageView signaturePositionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (signaturePositionImage == null) {
                break bindViews;
            }
            id = R.id.timerTextView2;
            TimerTextView timerTextView = (TimerTextView) ViewBindings.findChildViewById(rootView, id);
            if (timerTextView == null) {
                break bindViews;
            }

            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            binding = new SignatureViewBinding(rootLayout, checkBox, cardView, confirm, fullScreen, header,
                    nextPage, overlapLayer, page, pdfView, previousPage, rectanglePosition,
                    signaturePosition, signaturePositionImage, timerTextView);
            setContentView(rootLayout);
            // Pads the root by the system bar insets.
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, ConfirmSignatureOnPdfActivity::applyWindowInsetPadding);

            // getExtras() must be non-null; a missing fixed-location extra leaves fixedLocation
            // null.
            fixedLocation = (PhysicalSignImageLocation) getIntent().getExtras().getSerializable("HUMAN_SIGNATURE_FIXED_LOCATION");

            byte[] bitmapData = null;
            // A null or empty stored image leaves signatureBitmap null.
            String physicalSignatureBase64Bitmap = ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.getRegisteredUserPreference().getPhysicalSignatureBase64BmpImage();
            if (physicalSignatureBase64Bitmap != null && !physicalSignatureBase64Bitmap.isEmpty()) {
                bitmapData = Base64.decode(physicalSignatureBase64Bitmap, Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false keeps the bitmap at its encoded pixel size instead of
                // density-scaling it, and fitBitmapSize works from these pixel sizes.
                options.inScaled = false;
                options.inMutable = true;
                signatureBitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, options);
            }
            // The theme comes from the SDK listener's session. buttonBorderColor and
            // buttonBackgroundColor are used as color resource ids; pageBackgroundColor may be
            // null, in which case the layout's own background stays.
            signatureTheme = ((AndroidSdkContext) SdkContext.instance).listener.session;

            if (signatureTheme.pageBackgroundColor != null) {
                binding.rootLayout.setBackgroundColor(getResources().getColor(signatureTheme.pageBackgroundColor));
            }
            binding.divider.setBackgroundTintList(ContextCompat.getColorStateList(ConfirmSignatureOnPdfActivity.this, signatureTheme.buttonBorderColor));

            documentFile = (File) getIntent().getExtras().getSerializable("DOC_FILE");

            // Registered before setChecked so that the checked state drives the overlay's
            // visibility from the start.
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> handleSignatureCheckChanged(this, buttonView, isChecked));

            binding.checkBox.setChecked(true);


            binding.nextImage.setImageTintList(ContextCompat.getColorStateList(this, signatureTheme.buttonBackgroundColor));

            binding.signatureImage.setImageTintList(ContextCompat.getColorStateList(this, signatureTheme.buttonBackgroundColor));
            binding.signatureImage.setOnClickListener(view -> handleFullScreenClick(this, view));

            // Layout callbacks from the drag image and the PDFView go to listener classes that
            // receive this activity.
            binding.dragImage.getViewTreeObserver().addOnGlobalLayoutListener(new SignatureLayoutListener(this));
            binding.pdfView.addOnLayoutChangeListener(new PdfLayoutChangeListener(this));


            if (!hasFixedLocation()) {
                // Dragging is possible only without a fixed location.
                binding.signatureLayout.setOnTouchListener(new SignatureDragTouchListener(this));
            }

            // load PDF document to be signed
            configurePdfView();

            // closeImage moves one page forward, prevImage moves one page back, and submitButton
            // confirms.
            binding.closeImage.setOnClickListener(view -> handleNextPageClick(this, view));


            binding.prevImage.setOnClickListener(view -> handlePreviousPageClick(this, view));

            binding.submitButton.setOnClickListener(view -> handleConfirmClick(this, view));

            // if signature image is not present, we have to disable signing checkbox
            if (isSignatureImageAvailable()) {
                binding.dragImage.setImageBitmap(signatureBitmap);
                // With a fixed location the check box stays checked but locked, and nextImage is
                // hidden.
                binding.checkBox.setEnabled(!hasFixedLocation());
                binding.checkBox.setChecked(true);

                binding.nextImage.setVisibility(hasFixedLocation() ? View.GONE : View.VISIBLE);

            } else {

                // Without a usable signature nothing can be placed, so confirming returns no
                // HUMAN_SIGNATURE_SPEC.
                binding.checkBox.setEnabled(false);
                binding.checkBox.setChecked(false);
                binding.signatureLayout.setVisibility(View.GONE);

            }
            Handler handler = new Handler(Looper.getMainLooper());
            int refreshPauseTime = 500; // delay in milliseconds

            // Three refreshes at 500, 1000 and 3000 ms move the viewer to the current page and
            // re-place the overlay, since the document loads asynchronously and view sizes change
            // after it does.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPdfView(ConfirmSignatureOnPdfActivity.this);
                }
            }, refreshPauseTime);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPdfView(ConfirmSignatureOnPdfActivity.this);
                }
            }, refreshPauseTime * 2);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPdfView(ConfirmSignatureOnPdfActivity.this);
                }
            }, refreshPauseTime * 6);
            return;
        }
        // Reached only after a break; getResourceName turns the failing id into its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }


    @Override
    public void onResume() {
        super.onResume();

        // update the signature layout after a short delay
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted rather than run directly, because before layout the PDFView width and height are
        // 0, which would give the overlay a size of 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSignatureLayout();
            }
        }, 500);
    }


    /**
     * RESULT_OK is returned even when the check box is unchecked; in that case the intent carries
     * no HUMAN_SIGNATURE_SPEC.
     */
    private void useSignature(View view) {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);

        // Re-runs placement first so a fixed-location overlay reflects the current view size
        // before its position is read.
        updateSignatureLayout();

        boolean useSignature = binding.checkBox.isChecked();
        if (useSignature) {
            PDFView pdfView = binding.pdfView;
            int pageNumber = pdfView.getCurrentPage();
            // Size of the current page as reported by the loaded file, or 0x0 when no file is
            // loaded yet.
            SizeF pageSize = pdfView.pdfFile == null ? new SizeF(0, 0) : pdfView.pdfFile.getPageSize(pageNumber);
            int paddedWidth = (int) pageSize.getWidth();
            int paddedHeight = (int) pageSize.getHeight();

            int w = binding.dragImage.getWidth();
            int h = binding.dragImage.getHeight();
            // The overlay's x and y within its parent, plus touchOffset.
            int x = (int) (touchOffset.x + binding.signatureLayout.getX());
            int y = (int) (touchOffset.y + binding.signatureLayout.getY());

            KeyStats keyStats = new KeyStats();
            keyStats.left = x;
            keyStats.top = y;
            // right and bottom carry the drag image's width and height, not edge coordinates.
            keyStats.right = w;
            keyStats.bottom = h;
            keyStats.height = paddedHeight;
            keyStats.width = paddedWidth;
            intent.putExtra("HUMAN_SIGNATURE_SPEC", keyStats);

        }

        finish();
    }

    /**
     * Opens the same document file in PdfFullScreenActivity; this screen stays underneath.
     */
    private void onFullScreenClick(View view) {
        Intent intent = new Intent(this, PdfFullScreenActivity.class);
        intent.putExtra("DOC_FILE", documentFile);
        startActivity(intent);
    }

    public final boolean hasFixedLocation() {
        return fixedLocation != null;
    }

    /**
     * Only hides or shows the overlay; useSignature reads the check box, not the visibility.
     */
    private void changeSignatureVisibility(CompoundButton buttonView, boolean isChecked) {
        binding.signatureLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }


    /**
     * Called on each page change with a zero-based page index; placement is redone first.
     */
    private void updatePageButtons(int page, int pageCount) {

        updateSignatureLayout();

        // select the current page and gray out the page buttons at the first and last page
        binding.spinner.setSelection(page);

        // The end pages are marked only by a gray tint; the images remain clickable there.
        if (page == 0) {
            binding.prevImage.setImageTintList(ContextCompat.getColorStateList(this, R.color.gray_msau));
        } else {
            binding.prevImage.setImageTintList(ContextCompat.getColorStateList(this, signatureTheme.buttonBackgroundColor));
        }

        if (page == pageCount - 1) {
            binding.closeImage.setImageTintList(ContextCompat.getColorStateList(this, R.color.gray_msau));
        } else {
            binding.closeImage.setImageTintList(ContextCompat.getColorStateList(this, signatureTheme.buttonBackgroundColor));
        }

    }


    /**
     * Jumps to the page already shown, then re-lays out and re-places the overlay.
     */
    public static void refreshPdfView(ConfirmSignatureOnPdfActivity context) {
        PDFView pdfView = context.binding.pdfView;
        int pageNumber = pdfView.getCurrentPage();
        pdfView.jumpTo(pageNumber);
        context.binding.signatureLayout.requestLayout();
        context.updateSignatureLayout();
    }


    /**
     * Steps back one page with no bound check of its own.
     */
    private void onPreviousPageClicked(View view) {
        PDFView pdfView = binding.pdfView;
        int pageNumber = pdfView.getCurrentPage();
        pdfView.jumpTo(pageNumber - 1);
    }

    /**
     * Scales the bitmap size down, keeping its aspect ratio, until it fits within w x h; it never
     * enlarges and needs signatureBitmap to be non-null. For example, 400x100 into 200x200 gives
     * overflows of 200 and -100, a factor of max(0.5, -1) = 0.5, so 400-200 = 200 and 100-50 = 50.
     */
    public final Point fitBitmapSize(int w, int h) {
        int actualWidth = signatureBitmap.getWidth();
        int actualHeight = signatureBitmap.getHeight();

        double widthOverflow = actualWidth - w;
        double heightOverflow = actualHeight - h;

        if (widthOverflow > 0 || heightOverflow > 0) {
            double minOverflow = Math.max(widthOverflow / actualWidth, heightOverflow / actualHeight);

            // The cut is rounded up before the compound assignment narrows to int, so the fitted
            // side does not exceed its bound.
            actualWidth -= Math.ceil(actualWidth * minOverflow);
            actualHeight -= Math.ceil(actualHeight * minOverflow);
        }
        return new Point(actualWidth, actualHeight);
    }

    /**
     * Steps forward one page with no bound check of its own.
     */
    private void onNextPageClicked(View view) {
        PDFView pdfView = binding.pdfView;
        int pageNumber = pdfView.getCurrentPage();
        pdfView.jumpTo(pageNumber + 1);
    }


    /**
     * Runs when loading completes. It sizes the card to the current page and fills the spinner
     * with one-based labels whose zero-based positions match the viewer's page indices.
     */
    private void populatePageSpinner(int pageCount) {
        PDFView pdfView = binding.pdfView;
        int pageNumber = pdfView.getCurrentPage();

        SizeF pageSize = pdfView.pdfFile == null ? new SizeF(0, 0) : pdfView.pdfFile.getPageSize(pageNumber);

        // match the size of the card to the size of the current page
        ViewGroup.LayoutParams layoutParams = binding.cardView.getLayoutParams();
        layoutParams.width = (int) pageSize.getWidth();
        layoutParams.height = (int) pageSize.getHeight();
        binding.cardView.setLayoutParams(layoutParams);

        String[] pageNumbers = new String[pageCount];
        for (int i = 0; i < pageCount; i++) {
            pageNumbers[i] = getString(R.string.page_msau_, String.valueOf(i + 1));
        }
        // populate combo box with page numbers
        FontArrayAdapter arrayAdapter = new FontArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Arrays.asList(pageNumbers));
        binding.spinner.setAdapter(arrayAdapter);

        // Choosing an entry jumps the viewer; the page-change callback then calls setSelection
        // with the same position.
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                binding.pdfView.jumpTo(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Loading is asynchronous, and its load, error and page-change results arrive later through
     * the listeners set here. Swipe is off, and each page is fitted to both the width and the
     * height of the view.
     */
    public final void configurePdfView() {
        Configurator configurator = binding.pdfView.fromFile(documentFile);
        configurator.enableSwipe = false;
        configurator.enableDoubleTap = true;
        configurator.loadListener = pageCount -> handleLoadComplete(this, pageCount);
        configurator.errorListener = t -> handleDocumentOpenError(this, t);
        configurator.pageChangeListener = (page, pageCount) -> handlePageChanged(this, page, pageCount);
        configurator.pageErrorListener = (page, t) -> handlePageError(this, page, t);
        configurator.swipeHorizontal = false;
        configurator.pageFitPolicy = FitPolicy.BOTH;
        configurator.fitEachPage = true;
        configurator.load();
    }

    /**
     * A document that cannot be opened closes the screen without setting a result, so the caller
     * gets the default canceled result.
     */
    private void showDocumentOpenError(Throwable t) {
        Toast.makeText(this, R.string.msau_socket_request_sign_doc_open_document_error, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The zero-based page index goes into the message unchanged, formatted with the English
     * locale.
     */
    private void showPageError(int page, Throwable t) {
        Toast.makeText(this, String.format(Locale.ENGLISH, getString(R.string.msau_socket_request_sign_doc_page_error), page), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the insets unconsumed so child views still receive them.
     */
    public static WindowInsetsCompat applyWindowInsetPadding(View view, WindowInsetsCompat insets) {
        // 7: system bars
        Insets sysBarInsets = insets.getInsets(7);
        view.setPadding(sysBarInsets.left, sysBarInsets.top, sysBarInsets.right, sysBarInsets.bottom);
        return insets;
    }


}
