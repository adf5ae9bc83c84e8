// Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener (AndroidPdfViewer), which is not served here.
package com.github.barteksc.pdfviewer.listener;

/** Told when the document cannot be opened. */
public interface OnErrorListener {
    void onError(Throwable t);
}
