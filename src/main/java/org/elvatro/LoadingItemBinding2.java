/*
 * Groups the views of a loading item layout so callers reach them through typed fields instead of
 * repeated lookups. The relative-layout root is returned by both getRoot and getLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingItemBinding2 implements ViewBinding {
  public final RelativeLayout root;

  public final TextView messageView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final ImageView iconView;

  public final AVLoadingIndicatorView progressIndicator;

  /**
   * Only the root and five of the views are kept as fields. Callers must pass views in this exact
   * positional order, because several parameters share the TextView type and a swapped pair would
   * still compile.
   */
  public LoadingItemBinding2(RelativeLayout root, CardView statusCardView,
      TextView cancelButton, TextView titleView,
      ImageView iconView, ConstraintLayout statusLayout,
      AVLoadingIndicatorView progressIndicator, TextView messageView,
      TextView subtitleView) {
    this.root = root;
    this.titleView = titleView;
    this.iconView = iconView;
    this.progressIndicator = progressIndicator;
    this.messageView = messageView;
    this.subtitleView = subtitleView;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public RelativeLayout getLayout() {
    return root;
  }
}
