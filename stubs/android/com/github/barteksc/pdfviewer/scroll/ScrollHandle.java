// Stand-in for com.github.barteksc.pdfviewer.scroll.ScrollHandle (see PDFView): a marker only,
// the stand-in viewer does not scroll.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
