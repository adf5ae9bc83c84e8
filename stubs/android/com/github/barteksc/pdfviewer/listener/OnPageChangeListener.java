// Stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener (AndroidPdfViewer), which is not served here.
package com.github.barteksc.pdfviewer.listener;

/** Told the zero-based page shown and the page count after each page change. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
