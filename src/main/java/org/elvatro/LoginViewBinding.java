/*
 * Holds direct references to the views of the login screen layout so callers need no repeated
 * lookups. Callers either inflate the layout through inflate, which delegates to bind, or call
 * bind on a root that is already inflated. bind looks up the eleven required children by id in a
 * fixed order and builds the binding only when every one is found. The root is cast to
 * RelativeLayout, so the layout's top-level view must be one.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;

/**
 * View binding of activity_login_msau (LoginActivity, LoginActivityPopup). The one login button is
 * {@link #confirmButton} (layout id {@code confirm}); the login, reset-PIN and OTP callbacks all reach
 * it by that name.
 */
public final class LoginViewBinding implements ViewBinding {
  /**
   * The inflated top-level view; getRoot returns it so the whole screen can be handed to whatever
   * displays it.
   */
  @NonNull public final RelativeLayout root;

  /** The login button; also shows the loading state of the reset-PIN requests. */
  @NonNull public final CustomButton confirmButton;

  /** The card holding the form, a direct child of {@link #root}. */
  @NonNull public final ConstraintLayout constraintLayout;

  @NonNull public final CardView exitCard;

  @NonNull public final MsauLogoImageView logoImage;

  @NonNull public final TextView phoneNumText;

  @NonNull public final CardView phoneNumContainer;

  @NonNull public final EditText pinCodeEditText;

  @NonNull public final MsauTextInputLayout pinCodeInputLayout;

  @NonNull public final TextView resetPinTextView;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView titleText;

  /**
   * Parameter names follow the layout ids, while the fields carry readable names: exit becomes
   * exitCard, imageView1 logoImage, phoneNumTv phoneNumText, and so on. The parameter order
   * matches the order in which bind finds the views, so the call in bind must list them in the
   * same sequence.
   */
  public LoginViewBinding(
      @NonNull RelativeLayout root,
      @NonNull CustomButton confirm,
      @NonNull ConstraintLayout constraint,
      @NonNull CardView exit,
      @NonNull MsauLogoImageView imageView1,
      @NonNull TextView phoneNumTv,
      @NonNull CardView phoneNumTvContainer,
      @NonNull EditText pinCodeEt,
      @NonNull MsauTextInputLayout pinCodeTi,
      @NonNull TextView resetPinTextView,
      @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.root = root;
    this.confirmButton = confirm;
    this.constraintLayout = constraint;
    this.exitCard = exit;
    this.logoImage = imageView1;
    this.phoneNumText = phoneNumTv;
    this.phoneNumContainer = phoneNumTvContainer;
    this.pinCodeEditText = pinCodeEt;
    this.pinCodeInputLayout = pinCodeTi;
    this.resetPinTextView = resetPinTextView;
    this.subtitleText = subtitle;
    this.titleText = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against any container, and
   * the caller attaches the returned root itself.
   */
  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // LayoutInflater is passed false for attachToRoot, and the view is added by hand when
    // attachToParent is true. LayoutInflater returns the parent when it attaches, so this keeps
    // root as the inflated view that bind needs.
    View root = inflater.inflate(R.layout.activity_login_msau, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static LoginViewBinding bind(@NonNull View rootView) {
    // id records the resource being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labelled block on the first null. Only the path that finds
    // every view reaches the return inside it, so the code after the block runs solely for a
    // missing view.
    missingId: {
      id = R.id.confirm;
      CustomButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }
      id = R.id.exit;
      CardView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }
      id = R.id.imageView1;
      MsauLogoImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }
      id = R.id.phone_num_tv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
        break missingId;
      }
      id = R.id.phone_num_tv_container;
      CardView phoneNumTvContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTvContainer == null) {
        break missingId;
      }
      id = R.id.pin_code_et;
      EditText pinCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeEt == null) {
        break missingId;
      }
      id = R.id.pin_code_ti;
      MsauTextInputLayout pinCodeTi = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeTi == null) {
        break missingId;
      }
      id = R.id.resetPinTextView;
      TextView resetPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetPinTextView == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // A root that is not a RelativeLayout fails at this cast with ClassCastException rather than
      // with the missing-view exception.
      return new LoginViewBinding((RelativeLayout) rootView, confirm, constraint, exit, imageView1,
          phoneNumTv, phoneNumTvContainer, pinCodeEt, pinCodeTi, resetPinTextView, subtitle, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, an
    // absent title view yields a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
