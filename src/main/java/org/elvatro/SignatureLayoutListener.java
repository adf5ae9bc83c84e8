/*
 * One-shot layout listener for the signature drag image. After the first layout, it either snaps
 * the image to a fixed spot, or records its laid-out position as the touch offset. Snapping zeroes
 * the margins and touch offset and refreshes the signature layout.
 */
package org.elvatro;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ConfirmSignatureOnPdfActivity;

public class SignatureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ConfirmSignatureOnPdfActivity activity;

    public SignatureLayoutListener(ConfirmSignatureOnPdfActivity context) {
        activity = context;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once per registration.
        activity.binding.dragImage.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        if (activity.hasFixedLocation()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    activity.binding.dragImage.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            activity.touchOffset.set(0.0f, 0.0f);

            activity.updateSignatureLayout();
        } else {
            activity.touchOffset.set(
                    activity.binding.dragImage.getX(),
                    activity.binding.dragImage.getY()
            );
        }
    }
}
