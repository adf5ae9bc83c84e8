/*
 * Binds the header layout. bind looks up each required child of a root view by resource id and
 * builds the binding, or fails fast with an exception naming the first missing view. The result
 * exposes the root, back button, exit card, logo, subtitle and title, and getRoot returns the root
 * layout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauSecondaryImageView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauSecondaryTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

import androidx.viewbinding.ViewBindings;

/** View binding for the title and lock icon. */
public final class LockTitleBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView backButton;

  @NonNull public final CardView exitCard;

  @NonNull public final MsauLogoImageView logo;

  @NonNull public final MsauSecondaryTextView subtitle;

  @NonNull public final MsauTextView title;

  public LockTitleBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView backButton,
      @NonNull CardView exitCard,
      @NonNull MsauLogoImageView logo,
      @NonNull MsauSecondaryImageView lock,
      @NonNull MsauSecondaryTextView subtitle,
      @NonNull MsauTextView title) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.exitCard = exitCard;
    this.logo = logo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LockTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of the labelled block on null while id still holds the id that
    // failed, so the code after the block can name it; only a complete set of views reaches the
    // return.
    missingId: {
      id = R.id.back_btn;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.exit;
      CardView exitCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (exitCard == null) {
        break missingId;
      }

      id = R.id.elvatro_logo;
      MsauLogoImageView logo = (MsauLogoImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The lock view is required like the others, so a layout without it fails the bind.
      id = R.id.lock;
      MsauSecondaryImageView lock = (MsauSecondaryImageView) ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MsauSecondaryTextView subtitle = (MsauSecondaryTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      MsauTextView title = (MsauTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new LockTitleBinding((ConstraintLayout) rootView, backButton, exitCard, logo, lock,
          subtitle, title);
    }
    // getResourceName gives the full package:type/entry name, so a missing subtitle yields a
    // message ending in id/subtitle after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
