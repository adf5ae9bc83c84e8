/*
 * Holds the eleven views of the signature dialog as public final references supplied by the
 * caller. Unlike the inflating bindings, it has no inflate or bind, so whoever builds it must look
 * up every view itself and pass them in constructor order; getRoot hands back the LinearLayout so
 * it can be set as the dialog's content.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of dialog_activity_signature_msau, the PIN/approve dialog of SignatureDialogActivity. */
public final class SignatureDialogBinding implements ViewBinding {

    public final LinearLayout root;
    public final CardView contentCard;
    public final TextView titleText;
    public final TextView messageText;
    public final EditText pinCodeEditText;
    public final TextView signersTitle;
    public final RecyclerView signersRecyclerView;
    public final CustomButton positiveButton;
    public final CustomButton negativeButton;
    public final CustomButton neutralButton;
    public final TextView signLaterText;

    /**
     * Stores each reference exactly as given, with no null check; several parameters share a type
     * (four TextViews, three CustomButtons), so swapped arguments compile silently.
     */
    public SignatureDialogBinding(LinearLayout root, CardView contentCard, TextView titleText, TextView messageText,
            EditText pinCodeEditText, TextView signersTitle, RecyclerView signersRecyclerView, CustomButton positiveButton,
            CustomButton negativeButton, CustomButton neutralButton, TextView signLaterText) {
        this.root = root;
        this.contentCard = contentCard;
        this.titleText = titleText;
        this.messageText = messageText;
        this.pinCodeEditText = pinCodeEditText;
        this.signersTitle = signersTitle;
        this.signersRecyclerView = signersRecyclerView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.signLaterText = signLaterText;
    }

    /**
     * Returns the root LinearLayout, widened to View as the ViewBinding interface declares.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
