/*
 * Keeps final references to the six views of the details dialog: the card root and its content,
 * icon, title, message and confirm button. It has no inflate or bind of its own, so the caller
 * finds the views and passes them in; getRoot returns the card.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of dialog_details_msau (DetailsDialog). */
public final class DetailsDialogBinding implements ViewBinding {
  @NonNull public final CardView root;

  @NonNull public final ConstraintLayout content;

  @NonNull public final CustomButton gotItButton;

  @NonNull public final ImageView icon;

  @NonNull public final AppCompatTextView message;

  @NonNull public final AppCompatTextView title;

  /**
   * message and title share a type, so their order here must match the caller's.
   */
  public DetailsDialogBinding(
      @NonNull CardView root,
      @NonNull ConstraintLayout content,
      @NonNull CustomButton gotItButton,
      @NonNull ImageView icon,
      @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView title) {
    this.root = root;
    this.content = content;
    this.gotItButton = gotItButton;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
