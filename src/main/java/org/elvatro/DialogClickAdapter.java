/*
 * Turns an Android dialog button click into an IUIUtil.OnClickListener result. The negative button
 * reports CANCEL_PERFORMED and the positive button OK_PERFORMED, each with a null value.
 */
package org.elvatro;

import android.content.DialogInterface;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.context.IUIUtil;

public class DialogClickAdapter implements DialogInterface.OnClickListener {

    public final IUIUtil.OnClickListener listener;

    public DialogClickAdapter(AndroidUIUtil androidUIUtil, IUIUtil.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any other which value, such as the neutral button, matches no case: the listener is not
        // told and the dialog stays open.
        switch (which) {

            case DialogInterface.BUTTON_NEGATIVE:
                // The listener is told before the dialog is dismissed, so it runs while the dialog
                // is still showing.
                listener.onResult(new InputResult(
                        BiometricPromptResult.CANCEL_PERFORMED, null
                ));
                dialogInterface.dismiss();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                listener.onResult(new InputResult(BiometricPromptResult.OK_PERFORMED, null));
                dialogInterface.dismiss();
                break;
        }
    }
}
