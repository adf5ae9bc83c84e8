/*
 * Holds the success screen's root, title, description and confirm button, supplied through the
 * constructor with no lookup here; getRoot returns the root LinearLayout as a View.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of activity_issue_cert_success_msau (SuccessActivity). */
public final class SuccessBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final TextView titleText;

  @NonNull public final TextView descriptionText;

  @NonNull public final CustomButton confirmButton;

  /**
   * Stores the references as given; titleText and descriptionText share a type, so swapping them
   * compiles.
   */
  public SuccessBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull CustomButton confirmButton) {
    this.root = root;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
