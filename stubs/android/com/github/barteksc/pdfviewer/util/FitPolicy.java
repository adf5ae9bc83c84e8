// Stand-in for com.github.barteksc.pdfviewer.util.FitPolicy (AndroidPdfViewer), which is not served here.
package com.github.barteksc.pdfviewer.util;

/** How a page is scaled into the view: to its width, its height, or whole inside both. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
