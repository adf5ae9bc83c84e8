// Stand-in for com.github.barteksc.pdfviewer.PdfFile (AndroidPdfViewer), which is not served here:
// only the page sizes, already fitted to the view, as PDFView.pdfFile gives them.
package com.github.barteksc.pdfviewer;

import com.shockwave.pdfium.util.SizeF;

/** Page sizes of an open document, in view pixels after fitting. */
public class PdfFile {

    final SizeF[] pageSizes;

    PdfFile(SizeF[] pageSizes) {
        this.pageSizes = pageSizes;
    }

    public int getPagesCount() {
        return pageSizes.length;
    }

    /** The fitted size of a page; a page out of range gives 0 x 0. */
    public SizeF getPageSize(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pageSizes.length) {
            return new SizeF(0, 0);
        }
        return pageSizes[pageIndex];
    }
}
