/*
 * View binding for a screen whose constraint-layout root contains a header section, an actions
 * row, a progress bar and a multi-state input field. It stores views the caller has already looked
 * up and inflates nothing itself. getRoot returns the constraint layout for use as the screen's
 * content view.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.MultiStateEditText;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;

public final class ScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LockTitleBinding headerSection;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MultiStateEditText inputField;

  /**
   * The NonNull annotations are not enforced at runtime, so a caller passing null would only fail
   * later, when that field is used.
   */
  public ScreenBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LockTitleBinding headerSection, @NonNull MaterialTextView footerText,
      @NonNull LinearLayout actionsLayout, @NonNull ProgressBar progressBar,
      @NonNull ScrollView mainScrollContainer, @NonNull MultiStateEditText inputField,
      @NonNull TimerTextView statusLabel) {
    this.rootLayout = rootLayout;
    this.headerSection = headerSection;
    this.actionsLayout = actionsLayout;
    this.progressBar = progressBar;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

}
