/*
 * Holds the in-person authentication screen's views: back image, title, loading spinner and the
 * office list container. getRoot returns the LinearLayout root. The views are passed in rather
 * than looked up here.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_in_person_authentication_msau (InPersonAuthenticationActivity). */
public final class InPersonAuthenticationBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final ImageView backImage;

  @NonNull public final TextView titleText;

  @NonNull public final ProgressBar loadingView;

  @NonNull public final LinearLayout officeList;

  /**
   * root and officeList are both LinearLayout, so argument order alone keeps them apart.
   */
  public InPersonAuthenticationBinding(@NonNull LinearLayout root, @NonNull ImageView backImage,
      @NonNull TextView titleText, @NonNull ProgressBar loadingView, @NonNull LinearLayout officeList) {
    this.root = root;
    this.backImage = backImage;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.officeList = officeList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
