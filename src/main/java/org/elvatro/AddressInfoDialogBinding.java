/*
 * Holds the views of one registration-office dialog, so callers reach each view through a field
 * instead of looking it up. getRoot returns the card passed in as the root. This binding sets no
 * listeners or text on any view.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of dialog_addres_info_msau (AddressInfoDialog): one registration office. */
public final class AddressInfoDialogBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so both routes give the same card.
   */
  @NonNull public final CardView rootView;

  @NonNull public final AppCompatTextView address;

  @NonNull public final CustomBackButton backButton;

  /**
   * callButton and icon are plain ImageViews with no click handling set here.
   */
  @NonNull public final ImageView callButton;

  @NonNull public final ConstraintLayout content;

  @NonNull public final ImageView icon;

  @NonNull public final CustomButton openInMapButton;

  @NonNull public final AppCompatTextView operator;

  @NonNull public final AppCompatTextView phoneNum;

  @NonNull public final AppCompatTextView phoneNumValue;

  public AddressInfoDialogBinding(
      @NonNull CardView rootView,
      @NonNull AppCompatTextView address,
      @NonNull CustomBackButton backButton,
      @NonNull ImageView callButton,
      @NonNull ConstraintLayout content,
      @NonNull ImageView icon,
      @NonNull CustomButton openInMapButton,
      @NonNull AppCompatTextView operator,
      @NonNull AppCompatTextView phoneNum,
      @NonNull AppCompatTextView phoneNumValue) {
    this.rootView = rootView;
    this.address = address;
    this.backButton = backButton;
    this.callButton = callButton;
    this.content = content;
    this.icon = icon;
    this.openInMapButton = openInMapButton;
    this.operator = operator;
    this.phoneNum = phoneNum;
    this.phoneNumValue = phoneNumValue;
  }

  /**
   * Declared as View, so a caller that needs the CardView type reads rootView instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
