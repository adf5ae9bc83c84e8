/*
 * Pairs a constraint layout root with the single ImageView it holds; getRoot returns the root so
 * the layout attaches as one view.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding with a single image view. */
public final class LogoImageBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView logoImage;

  public LogoImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView logoImage) {
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
