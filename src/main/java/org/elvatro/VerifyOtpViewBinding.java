/*
 * Inflates or binds the OTP screen and keeps its thirteen child views plus the ScrollView root.
 * Both inflate overloads end in bind, and bind resolves every view in constructor order, stopping
 * at the first one the layout lacks. digits() gathers the six one-digit fields in order so callers
 * can handle them as a group.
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

/**
 * View binding of activity_verify_otp_msau (VerifyOtpActivity): six one-digit fields, the resend
 * countdown and its button, the verify button.
 */
public final class VerifyOtpViewBinding implements ViewBinding {
  @NonNull public final ScrollView root;
  @NonNull public final LinearLayout content;
  @NonNull public final ImageView backButton;
  @NonNull public final TextView titleText;
  /** "Enter the code sent to …" with the (possibly masked) phone number. */
  @NonNull public final TextView descriptionText;
  @NonNull public final EditText firstDigit;
  @NonNull public final EditText secondDigit;
  @NonNull public final EditText thirdDigit;
  @NonNull public final EditText fourthDigit;
  @NonNull public final EditText fifthDigit;
  @NonNull public final EditText sixthDigit;
  /** The resend countdown (OtpCountDownTimer writes it). */
  @NonNull public final TextView timerText;
  /** Shown once the countdown ends. */
  @NonNull public final CustomButton resendButton;
  @NonNull public final CustomButton verifyButton;

  /**
   * Parameters follow field order; the six digit fields share one type, as do the three TextViews
   * and the two CustomButtons, so argument order is the only thing keeping them from being
   * swapped.
   */
  public VerifyOtpViewBinding(@NonNull ScrollView root, @NonNull LinearLayout content,
      @NonNull ImageView backButton, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull EditText firstDigit,
      @NonNull EditText secondDigit, @NonNull EditText thirdDigit, @NonNull EditText fourthDigit,
      @NonNull EditText fifthDigit, @NonNull EditText sixthDigit, @NonNull TextView timerText,
      @NonNull CustomButton resendButton, @NonNull CustomButton verifyButton) {
    this.root = root;
    this.content = content;
    this.backButton = backButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.firstDigit = firstDigit;
    this.secondDigit = secondDigit;
    this.thirdDigit = thirdDigit;
    this.fourthDigit = fourthDigit;
    this.fifthDigit = fifthDigit;
    this.sixthDigit = sixthDigit;
    this.timerText = timerText;
    this.resendButton = resendButton;
    this.verifyButton = verifyButton;
  }

  /** The six digit fields, first to sixth. */
  @NonNull
  public EditText[] digits() {
    // Builds a new array on each call, so writes to it do not touch the fields; index 0 is the
    // first digit and index 5 the sixth, e.g. digits()[2] is thirdDigit.
    return new EditText[] {firstDigit, secondDigit, thirdDigit, fourthDigit, fifthDigit, sixthDigit};
  }

  /**
   * Returns the ScrollView with its own type, narrowing the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static VerifyOtpViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root gets no LayoutParams from one, and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyOtpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind sees the same root either way; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_verify_otp_msau, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static VerifyOtpViewBinding bind(@NonNull View rootView) {
    // Arguments evaluate left to right: a root that is not a ScrollView fails the cast before any
    // lookup, and with digits 3 and 5 both absent the exception names otp_digit_3.
    return new VerifyOtpViewBinding((ScrollView) rootView,
        RequiredViews.find(rootView, R.id.verify_otp_content),
        RequiredViews.find(rootView, R.id.verify_otp_back),
        RequiredViews.find(rootView, R.id.verify_otp_title),
        RequiredViews.find(rootView, R.id.verify_otp_description),
        RequiredViews.find(rootView, R.id.otp_digit_1),
        RequiredViews.find(rootView, R.id.otp_digit_2),
        RequiredViews.find(rootView, R.id.otp_digit_3),
        RequiredViews.find(rootView, R.id.otp_digit_4),
        RequiredViews.find(rootView, R.id.otp_digit_5),
        RequiredViews.find(rootView, R.id.otp_digit_6),
        RequiredViews.find(rootView, R.id.verify_otp_timer),
        RequiredViews.find(rootView, R.id.verify_otp_resend),
        RequiredViews.find(rootView, R.id.verify_otp_confirm));
  }
}
