// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer 3.x, Pdfium based), which is
// not served here. It keeps only the members the code calls: fromFile(File) with a Configurator
// (its settings as public fields, then load()), getCurrentPage(), getPageCount(), jumpTo(int) and
// the field pdfFile. Pages are drawn one at a time with android.graphics.pdf.PdfRenderer, each
// fitted into the view and centred; a swipe (when enabled) turns the page; there is no zooming
// or scrolling.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Shows one page of a PDF file at a time, fitted into the view. */
public class PDFView extends View {

    /** Fitted page sizes of the open document; null until a document is open and laid out. */
    public PdfFile pdfFile;

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private Configurator configurator;
    private Bitmap pageBitmap;
    private int currentPage;
    private boolean loadReported;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the settings for a document read from a file; nothing is opened before load(). */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Loads from a stream (quick sign): PdfRenderer needs a file, so the bytes are copied to a
     * cache file first; a copy failure leaves a missing file, whose load goes to errorListener.
     */
    public Configurator fromStream(InputStream stream) {
        File file = new File(getContext().getCacheDir(), "pdfview-" + System.identityHashCode(this) + ".pdf");
        try (InputStream in = stream; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
        }
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /** Shows the page; an index out of range is ignored. */
    public void jumpTo(int page) {
        if (renderer == null || page < 0 || page >= renderer.getPageCount()) {
            return;
        }
        // Only a change is reported: a listener that selects the page in a Spinner hears back from
        // it at once under Robolectric (on a device only a changed selection is reported, later).
        boolean changed = page != currentPage;
        currentPage = page;
        renderPage();
        if (changed && configurator != null && configurator.pageChangeListener != null) {
            configurator.pageChangeListener.onPageChanged(currentPage, renderer.getPageCount());
        }
    }

    /** Settings of one load, read by load(). Field names as the code sets them. */
    public class Configurator {
        final File file;
        public boolean enableSwipe = true;
        public boolean enableDoubleTap = true;
        public boolean swipeHorizontal = false;
        public boolean fitEachPage = false;
        public int defaultPage = 0;
        public FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        public OnLoadCompleteListener loadListener;
        public OnErrorListener errorListener;
        public OnPageChangeListener pageChangeListener;
        public OnPageErrorListener pageErrorListener;

        Configurator(File file) {
            this.file = file;
        }

        public boolean antialiasing = true;
        public ScrollHandle scrollHandle;

        // Builder-style setters of the real library, for callers that chain them.
        public Configurator enableSwipe(boolean enable) { enableSwipe = enable; return this; }
        public Configurator enableDoubletap(boolean enable) { enableDoubleTap = enable; return this; }
        public Configurator enableAntialiasing(boolean enable) { antialiasing = enable; return this; }
        public Configurator scrollHandle(ScrollHandle handle) { scrollHandle = handle; return this; }
        public Configurator onLoad(OnLoadCompleteListener listener) { loadListener = listener; return this; }
        public Configurator onError(OnErrorListener listener) { errorListener = listener; return this; }

        /** Opens the file and shows the default page; a failure goes to errorListener. */
        public void load() {
            open(this);
        }
    }

    private void open(Configurator settings) {
        recycle();
        configurator = settings;
        loadReported = false;
        try {
            descriptor = ParcelFileDescriptor.open(settings.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Throwable t) {
            recycle();
            if (settings.errorListener != null) {
                settings.errorListener.onError(t);
            }
            return;
        }
        currentPage = Math.max(0, Math.min(settings.defaultPage, renderer.getPageCount() - 1));
        if (getWidth() > 0 && getHeight() > 0) {
            layoutDocument();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null && w > 0 && h > 0) {
            layoutDocument();
        }
    }

    /** Fits every page into the view, reports the load once and draws the current page. */
    private void layoutDocument() {
        int count = renderer.getPageCount();
        SizeF[] sizes = new SizeF[count];
        for (int i = 0; i < count; i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            sizes[i] = fit(page.getWidth(), page.getHeight());
            page.close();
        }
        pdfFile = new PdfFile(sizes);
        renderPage();
        if (!loadReported) {
            loadReported = true;
            if (configurator.loadListener != null) {
                configurator.loadListener.loadComplete(count);
            }
            if (configurator.pageChangeListener != null) {
                configurator.pageChangeListener.onPageChanged(currentPage, count);
            }
        }
    }

    private SizeF fit(float pageWidth, float pageHeight) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        FitPolicy policy = configurator.pageFitPolicy == null ? FitPolicy.WIDTH : configurator.pageFitPolicy;
        float scale;
        switch (policy) {
            case HEIGHT:
                scale = viewHeight / pageHeight;
                break;
            case BOTH:
                scale = Math.min(viewWidth / pageWidth, viewHeight / pageHeight);
                break;
            default:
                scale = viewWidth / pageWidth;
        }
        return new SizeF(pageWidth * scale, pageHeight * scale);
    }

    private void renderPage() {
        if (renderer == null || pdfFile == null) {
            return;
        }
        SizeF size = pdfFile.getPageSize(currentPage);
        int w = Math.max(1, (int) size.getWidth());
        int h = Math.max(1, (int) size.getHeight());
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = renderer.openPage(currentPage);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            pageBitmap = bitmap;
        } catch (Throwable t) {
            pageBitmap = null;
            if (configurator != null && configurator.pageErrorListener != null) {
                configurator.pageErrorListener.onPageError(currentPage, t);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, (getWidth() - pageBitmap.getWidth()) / 2f,
                    (getHeight() - pageBitmap.getHeight()) / 2f, null);
        }
    }

    private float downX;
    private float downY;

    /** With enableSwipe, a drag of a fifth of the view up or left shows the next page, down or right the previous. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (configurator == null || !configurator.enableSwipe || renderer == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                boolean horizontal = configurator.swipeHorizontal;
                float distance = horizontal ? dx : dy;
                float threshold = (horizontal ? getWidth() : getHeight()) / 5f;
                if (distance <= -threshold) {
                    jumpTo(currentPage + 1);
                } else if (distance >= threshold) {
                    jumpTo(currentPage - 1);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycle();
    }

    private void recycle() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
            // closing is best effort
        }
        renderer = null;
        descriptor = null;
        pdfFile = null;
        pageBitmap = null;
    }
}
