/*
 * Inflates the splash layout and binds its logo, product name and progress views; both inflate
 * overloads end in bind, which does the lookups and fails fast when the layout lacks a view. The
 * root keeps its LinearLayout type, so callers of getRoot need no cast.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.R;

/**
 * View binding of activity_splash_msau (SplashActivity). Plain platform views only: the splash
 * shows while the SDK initialises, before the SDK's themed views can read their theme.
 */
public final class SplashViewBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final ImageView logoImage;
  @NonNull public final TextView productNameText;
  @NonNull public final ProgressBar progressBar;

  public SplashViewBinding(@NonNull LinearLayout root, @NonNull ImageView logoImage,
      @NonNull TextView productNameText, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.logoImage = logoImage;
    this.productNameText = productNameText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the layout root gets no LayoutParams from one and the caller
   * attaches it itself.
   */
  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so bind sees the same root either
    // way; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_msau, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static SplashViewBinding bind(@NonNull View rootView) {
    // Arguments evaluate left to right, so the cast fails first if the layout root is not a
    // LinearLayout, and a layout lacking both logo and progress reports the logo.
    return new SplashViewBinding((LinearLayout) rootView,
        RequiredViews.find(rootView, R.id.splash_logo),
        RequiredViews.find(rootView, R.id.splash_product_name),
        RequiredViews.find(rootView, R.id.splash_progress));
  }
}
