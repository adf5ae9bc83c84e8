// Stand-in for com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle (see PDFView): the
// stand-in viewer shows one page at a time, so the handle draws nothing.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
