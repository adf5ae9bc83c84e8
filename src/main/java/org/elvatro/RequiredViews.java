package org.elvatro;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** The lookup the hand-kept view bindings share: a required child view, or an NPE naming it. */
public final class RequiredViews {
  private RequiredViews() {}

  /** Throws NullPointerException "Missing required view with ID: …" when rootView lacks the id. */
  @NonNull
  public static <T extends View> T find(@NonNull View rootView, @IdRes int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
