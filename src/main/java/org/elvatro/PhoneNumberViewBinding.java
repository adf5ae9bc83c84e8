/*
 * Holds the views of the phone number entry screen: exit card, logo, title and description texts,
 * the phone input with its layout, a terms check box with its text, and the next button. inflate
 * creates the layout and passes it to bind, which resolves each child through RequiredViews.find.
 * A missing view therefore surfaces as a NullPointerException naming its id. The top-level view
 * must be a ScrollView because bind casts it.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;

/** View binding of activity_phone_number_msau (PhoneNumberActivity, registration step 1). */
public final class PhoneNumberViewBinding implements ViewBinding {
  @NonNull public final ScrollView root;
  @NonNull public final LinearLayout content;
  @NonNull public final CardView exitCard;
  @NonNull public final MsauLogoImageView logoImage;
  @NonNull public final TextView titleText;
  @NonNull public final TextView descriptionText;
  @NonNull public final MsauTextInputLayout phoneInputLayout;
  @NonNull public final EditText phoneInput;
  @NonNull public final CheckBox termsCheckBox;
  /** "I accept the terms and conditions", the link part opening the terms page. */
  @NonNull public final TextView termsText;
  @NonNull public final CustomButton nextButton;

  /**
   * Because RequiredViews.find is generic, each argument in bind takes its type from the matching
   * parameter here. Pairing an id with the wrong slot still compiles and fails only at runtime,
   * with ClassCastException.
   */
  public PhoneNumberViewBinding(@NonNull ScrollView root, @NonNull LinearLayout content,
      @NonNull CardView exitCard, @NonNull MsauLogoImageView logoImage,
      @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull MsauTextInputLayout phoneInputLayout, @NonNull EditText phoneInput,
      @NonNull CheckBox termsCheckBox, @NonNull TextView termsText,
      @NonNull CustomButton nextButton) {
    this.root = root;
    this.content = content;
    this.exitCard = exitCard;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneInput = phoneInput;
    this.termsCheckBox = termsCheckBox;
    this.termsText = termsText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static PhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot keeps the inflated view as the return value; attaching to parent,
    // when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_phone_number_msau, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static PhoneNumberViewBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the layout is checked in this order and the first
    // absent id ends the call before later ones are looked up. For example, if both the title and
    // the next button are missing, the exception names the title.
    return new PhoneNumberViewBinding((ScrollView) rootView,
        RequiredViews.find(rootView, R.id.phone_number_content),
        RequiredViews.find(rootView, R.id.phone_number_exit),
        RequiredViews.find(rootView, R.id.phone_number_logo),
        RequiredViews.find(rootView, R.id.phone_number_title),
        RequiredViews.find(rootView, R.id.phone_number_description),
        RequiredViews.find(rootView, R.id.phone_number_ti),
        RequiredViews.find(rootView, R.id.phone_number_et),
        RequiredViews.find(rootView, R.id.phone_number_terms_check),
        RequiredViews.find(rootView, R.id.phone_number_terms_text),
        RequiredViews.find(rootView, R.id.phone_number_next));
  }
}
