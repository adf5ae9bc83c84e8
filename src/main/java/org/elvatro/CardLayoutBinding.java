/*
 * Holds a card view along with its action button and message text, so callers reach them without
 * lookups. getRoot returns the card itself, which is the view a caller attaches to show the whole
 * layout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/** View binding for the card layout. */
public final class CardLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; declared as CardView, so the card is the outermost view of this binding.
   */
  @NonNull public final CardView rootView;

  @NonNull public final CustomButton actionButton;

  @NonNull public final MsauTextView messageText;

  public CardLayoutBinding(
      @NonNull CardView rootView,
      @NonNull ConstraintLayout actionLayout,
      @NonNull CustomButton actionButton,
      @NonNull ScrollView cardContainer,
      @NonNull MsauTextView messageText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
