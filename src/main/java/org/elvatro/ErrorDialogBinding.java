/*
 * Binds the error dialog's layout to typed fields. inflate builds the view tree, bind looks up
 * five child views, and the constructor stores them under role-based names. Callers then reach the
 * icon, title, message, exit row and action button directly, and getRoot hands back the
 * RelativeLayout root to display.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of dialog_error_msau (ErrorDialog, filled by AndroidUIUtil.createErrorDialog).
 * {@link #actionButton} is the retry / "got it" button, {@link #secondaryView} the exit row.
 */
public final class ErrorDialogBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final ImageView iconView;

  @NonNull public final TextView messageView;

  @NonNull public final TextView titleView;

  /** The exit row (layout id {@code msau_exit}); shown only when the dialog offers an exit. */
  @NonNull public final LinearLayout secondaryView;

  /** The retry or "got it" button (layout id {@code msau_retry}). */
  @NonNull public final CustomButton actionButton;

  /**
   * Parameters keep the layout's own id names while the fields use role names, so msauExit becomes
   * secondaryView and msauRetry becomes actionButton.
   */
  public ErrorDialogBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView errorIcon,
      @NonNull TextView errorMessage,
      @NonNull TextView errorTitle,
      @NonNull LinearLayout msauExit,
      @NonNull CustomButton msauRetry) {
    this.rootView = rootView;
    this.iconView = errorIcon;
    this.messageView = errorMessage;
    this.titleView = errorTitle;
    this.secondaryView = msauExit;
    this.actionButton = msauRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root instead of parent. Adding it by
    // hand afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_error_msau, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and any miss breaks out of the labelled block
    // with id still naming that view. For example, if icon and message are found but error_title
    // is not, id is R.id.error_title and the exception below names it. Lookups stop at the first
    // miss, so only one missing view is reported.
    missingId: {
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }
      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }
      id = R.id.msau_exit;
      LinearLayout msauExit = ViewBindings.findChildViewById(rootView, id);
      if (msauExit == null) {
        break missingId;
      }
      id = R.id.msau_retry;
      CustomButton msauRetry = ViewBindings.findChildViewById(rootView, id);
      if (msauRetry == null) {
        break missingId;
      }
      return new ErrorDialogBinding((RelativeLayout) rootView, errorIcon, errorMessage, errorTitle,
          msauExit, msauRetry);
    }
    // getResourceName returns the fully qualified package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
