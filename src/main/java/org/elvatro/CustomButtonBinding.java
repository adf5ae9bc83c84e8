/*
 * Keeps references to a constraint layout root and the CustomButton inside it. getRoot returns the
 * root so the whole button layout can be attached as one view.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;

/** View binding for the custom button. */
public final class CustomButtonBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final CustomButton actionButton;

  public CustomButtonBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull CustomButton actionButton,
      @NonNull ImageView loadingView,
      @NonNull TextView messageText,
      @NonNull TimerTextView timer) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root layout rather than the button, so attaching it adds every child view
    // together.
    return rootLayout;
  }
}
