/*
 * Holds the views of the PIN-setting screen: back button, title, description and policy texts, two
 * PIN inputs each inside its own input layout, and a submit button. inflate builds the layout and
 * forwards it to bind, which fetches every child with RequiredViews.find in argument order and
 * casts the root to ScrollView. A missing id stops bind with a NullPointerException that names it.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;

/** View binding of activity_set_pin_code_msau (SetPinCodeActivity). */
public final class SetPinViewBinding implements ViewBinding {
  @NonNull public final ScrollView root;
  @NonNull public final LinearLayout content;
  @NonNull public final ImageView backButton;
  @NonNull public final TextView titleText;
  @NonNull public final TextView descriptionText;
  /** The PIN policy of the remote configuration (title and details). */
  @NonNull public final TextView policyText;
  @NonNull public final MsauTextInputLayout pinInputLayout;
  @NonNull public final EditText pinInput;
  @NonNull public final MsauTextInputLayout confirmInputLayout;
  @NonNull public final EditText confirmInput;
  @NonNull public final CustomButton submitButton;

  /**
   * The two EditText and the two MsauTextInputLayout parameters share types, so swapping pinInput
   * with confirmInput, or their layouts, compiles and raises no error. Only the argument order in
   * bind keeps them apart.
   */
  public SetPinViewBinding(@NonNull ScrollView root, @NonNull LinearLayout content,
      @NonNull ImageView backButton, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull TextView policyText,
      @NonNull MsauTextInputLayout pinInputLayout, @NonNull EditText pinInput,
      @NonNull MsauTextInputLayout confirmInputLayout, @NonNull EditText confirmInput,
      @NonNull CustomButton submitButton) {
    this.root = root;
    this.content = content;
    this.backButton = backButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.policyText = policyText;
    this.pinInputLayout = pinInputLayout;
    this.pinInput = pinInput;
    this.confirmInputLayout = confirmInputLayout;
    this.confirmInput = confirmInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SetPinViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false for attachToRoot so the returned view is the layout root itself, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_set_pin_code_msau, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static SetPinViewBinding bind(@NonNull View rootView) {
    // Lookups run in argument order, so if both set_pin_policy and set_pin_submit are missing, the
    // exception names set_pin_policy.
    return new SetPinViewBinding((ScrollView) rootView,
        RequiredViews.find(rootView, R.id.set_pin_content),
        RequiredViews.find(rootView, R.id.set_pin_back),
        RequiredViews.find(rootView, R.id.set_pin_title),
        RequiredViews.find(rootView, R.id.set_pin_description),
        RequiredViews.find(rootView, R.id.set_pin_policy),
        RequiredViews.find(rootView, R.id.set_pin_ti),
        RequiredViews.find(rootView, R.id.set_pin_et),
        RequiredViews.find(rootView, R.id.set_pin_confirm_ti),
        RequiredViews.find(rootView, R.id.set_pin_confirm_et),
        RequiredViews.find(rootView, R.id.set_pin_submit));
  }
}
