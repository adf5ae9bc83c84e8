/*
 * View binding for a list row whose root is a RelativeLayout holding an icon, an inner constraint
 * layout and a title text. The constructor only stores views that the caller has already found.
 * getContainer and getRoot return the same root, typed as RelativeLayout and as View respectively.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView titleView;

  public ListItemBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView iconView,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
  }

  public RelativeLayout getContainer() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

}
