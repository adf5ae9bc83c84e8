/*
 * Holds typed references to every view of the PIN-change screen so callers skip repeated lookups.
 * inflate builds the layout's view tree and hands its root to bind. bind looks up the fourteen
 * child views and passes them, with the root cast to ScrollView, to the constructor. getRoot then
 * gives the caller the view to show. The fields are final and set once, so a binding stays tied to
 * the tree it was built from.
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

/**
 * View binding of activity_change_pin_code_msau (ChangePinCodeActivity): current, new and
 * repeated PIN, and one line per PIN rule that PinChangeWatcher marks passed or failed.
 */
public final class ChangePinViewBinding implements ViewBinding {
  @NonNull public final ScrollView root;
  @NonNull public final LinearLayout content;
  @NonNull public final ImageView backButton;
  @NonNull public final TextView titleText;
  @NonNull public final MsauTextInputLayout currentPinInputLayout;
  @NonNull public final EditText currentPinInput;
  @NonNull public final MsauTextInputLayout newPinInputLayout;
  @NonNull public final EditText newPinInput;
  @NonNull public final MsauTextInputLayout confirmPinInputLayout;
  @NonNull public final EditText confirmPinInput;
  @NonNull public final TextView lengthRule;
  @NonNull public final TextView alphanumericRule;
  @NonNull public final TextView symbolRule;
  @NonNull public final TextView matchRule;
  @NonNull public final CustomButton sendButton;

  /**
   * Parameters are positional and several share a type: three EditText inputs, three input layouts
   * and four rule TextViews. Swapping two of them still compiles but wires the wrong view, so keep
   * this order in step with bind.
   */
  public ChangePinViewBinding(@NonNull ScrollView root, @NonNull LinearLayout content,
      @NonNull ImageView backButton, @NonNull TextView titleText,
      @NonNull MsauTextInputLayout currentPinInputLayout, @NonNull EditText currentPinInput,
      @NonNull MsauTextInputLayout newPinInputLayout, @NonNull EditText newPinInput,
      @NonNull MsauTextInputLayout confirmPinInputLayout, @NonNull EditText confirmPinInput,
      @NonNull TextView lengthRule, @NonNull TextView alphanumericRule,
      @NonNull TextView symbolRule, @NonNull TextView matchRule,
      @NonNull CustomButton sendButton) {
    this.root = root;
    this.content = content;
    this.backButton = backButton;
    this.titleText = titleText;
    this.currentPinInputLayout = currentPinInputLayout;
    this.currentPinInput = currentPinInput;
    this.newPinInputLayout = newPinInputLayout;
    this.newPinInput = newPinInput;
    this.confirmPinInputLayout = confirmPinInputLayout;
    this.confirmPinInput = confirmPinInput;
    this.lengthRule = lengthRule;
    this.alphanumericRule = alphanumericRule;
    this.symbolRule = symbolRule;
    this.matchRule = matchRule;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ChangePinViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned tree is attached to nothing until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than parent, which is what bind needs. When attachToParent is true the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_pin_code_msau, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static ChangePinViewBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments left to right, so the child lookups run in the order listed.
    // The cast throws ClassCastException if the root is not a ScrollView.
    return new ChangePinViewBinding((ScrollView) rootView,
        RequiredViews.find(rootView, R.id.change_pin_content),
        RequiredViews.find(rootView, R.id.change_pin_back),
        RequiredViews.find(rootView, R.id.change_pin_title),
        RequiredViews.find(rootView, R.id.change_pin_current_ti),
        RequiredViews.find(rootView, R.id.change_pin_current_et),
        RequiredViews.find(rootView, R.id.change_pin_new_ti),
        RequiredViews.find(rootView, R.id.change_pin_new_et),
        RequiredViews.find(rootView, R.id.change_pin_confirm_ti),
        RequiredViews.find(rootView, R.id.change_pin_confirm_et),
        RequiredViews.find(rootView, R.id.change_pin_rule_length),
        RequiredViews.find(rootView, R.id.change_pin_rule_alphanumeric),
        RequiredViews.find(rootView, R.id.change_pin_rule_symbol),
        RequiredViews.find(rootView, R.id.change_pin_rule_match),
        RequiredViews.find(rootView, R.id.change_pin_send));
  }
}
