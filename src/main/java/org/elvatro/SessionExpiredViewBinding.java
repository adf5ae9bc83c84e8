/*
 * Binds the session-expired dialog layout: its content card, the exit row, a body text and a
 * title. inflate produces the view and hands it to bind, which looks the four children up in a
 * fixed order inside a labelled block. bind throws naming the first child that is missing. The
 * root must be a RelativeLayout, since both bind and getRoot type it that way.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.R;

/** View binding of dialog_activity_session_expired_msau (SessionExpiredDialogActivity). */
public final class SessionExpiredViewBinding implements ViewBinding {
  @NonNull public final RelativeLayout root;

  @NonNull public final CardView contentCard;

  /** The exit row (layout id {@code msau_exit}): finishes the session and logs out. */
  @NonNull public final LinearLayout exitButton;

  @NonNull public final TextView bodyText;

  @NonNull public final TextView titleText;

  /**
   * Parameters keep the layout ids' names: content becomes contentCard, textView becomes bodyText,
   * and title becomes titleText.
   */
  public SessionExpiredViewBinding(
      @NonNull RelativeLayout root,
      @NonNull CardView content,
      @NonNull LinearLayout msauExit,
      @NonNull TextView textView,
      @NonNull TextView title) {
    this.root = root;
    this.contentCard = content;
    this.exitButton = msauExit;
    this.bodyText = textView;
    this.titleText = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SessionExpiredViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionExpiredViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot keeps the inflated view as the return value; attaching to parent,
    // when requested, is done separately below.
    View root = inflater.inflate(R.layout.dialog_activity_session_expired_msau, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static SessionExpiredViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return, so only a missing view reaches the code below it,
    // with id naming that view.
    missingId: {
      id = R.id.content;
      CardView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.msau_exit;
      LinearLayout msauExit = ViewBindings.findChildViewById(rootView, id);
      if (msauExit == null) {
        break missingId;
      }
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new SessionExpiredViewBinding((RelativeLayout) rootView, content, msauExit, textView,
          title);
    }
    // For example, if the body text is absent, id still holds R.id.textView and the message ends
    // in id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
