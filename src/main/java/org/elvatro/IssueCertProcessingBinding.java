/*
 * Holds the views of the issuance progress screen: title, progress bar, and the percent and step
 * texts. getRoot returns their LinearLayout root, and the caller supplies each view.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_issue_cert_processing_msau (IssueCertProcessingActivity). */
public final class IssueCertProcessingBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final TextView titleText;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView percentText;

  @NonNull public final TextView stepText;

  /**
   * Three of the arguments are TextView, so their order here is what keeps the title, percent and
   * step texts apart.
   */
  public IssueCertProcessingBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull TextView percentText, @NonNull TextView stepText) {
    this.root = root;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
