package org.elvatro;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ConfirmSignatureOnPdfActivity;

/**
 * Places the signature again whenever the PDF view is laid out, since a fixed location is given
 * as fractions of the view size.
 */
public class PdfLayoutChangeListener implements View.OnLayoutChangeListener {

    public final ConfirmSignatureOnPdfActivity activity;

    public PdfLayoutChangeListener(ConfirmSignatureOnPdfActivity context) {
        activity = context;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        activity.updateSignatureLayout();
    }
}
