// Stand-in for com.github.barteksc.pdfviewer.listener.OnPageErrorListener (AndroidPdfViewer), which is not served here.
package com.github.barteksc.pdfviewer.listener;

/** Told when one page cannot be rendered. */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
