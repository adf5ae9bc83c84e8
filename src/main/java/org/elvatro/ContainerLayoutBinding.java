/*
 * Groups a constraint layout root with the LockTitleBinding for its header and a linear container.
 * getRoot hands back the root layout, so attaching it brings the header and container along.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;

/** View binding for the container layout. */
public final class ContainerLayoutBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  /**
   * A nested binding, so header views are reached through its own fields, such as title and
   * backButton.
   */
  @NonNull public final LockTitleBinding header;

  public final LinearLayout container;

  public ContainerLayoutBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull LockTitleBinding header,
      @NonNull LinearLayout container,
      @NonNull TimerTextView timer,
      @NonNull TextView versionNumberText) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
