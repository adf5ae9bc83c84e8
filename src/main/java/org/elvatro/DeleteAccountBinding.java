/*
 * Plain holder for the eight views of the delete-account dialog. It neither implements ViewBinding
 * nor looks up views itself, so whoever constructs it must find each view first and pass it in the
 * order below.
 */
package org.elvatro;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomDeleteButton;

/** View binding of dialog_delete_account_msau, built by DeleteAccountDialog after it finds each view. */
public class DeleteAccountBinding {
    public final CardView root;
    public final CustomBackButton backButton;
    public final ConstraintLayout content;
    public final CustomDeleteButton deleteButton;
    public final Guideline guideline;
    public final ImageView icon;
    public final AppCompatTextView messageText;
    public final AppCompatTextView titleText;

    /**
     * messageText and titleText are both AppCompatTextView, so passing them swapped compiles but
     * puts each text in the other's view. Argument order is the only guard.
     */
    public DeleteAccountBinding(CardView root, CustomBackButton backButton, ConstraintLayout content, CustomDeleteButton deleteButton,
                                Guideline guideline, ImageView icon, AppCompatTextView messageText, AppCompatTextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.content = content;
        this.deleteButton = deleteButton;
        this.guideline = guideline;
        this.icon = icon;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
