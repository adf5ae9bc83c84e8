/*
 * Holds the views of the national card serial confirmation dialog: back and confirm buttons, and a
 * radio group with the upper-case and lower-case choices. Unlike the inflating bindings, it has no
 * lookup of its own. Whoever creates it must pass every view, already found in the dialog layout,
 * to the constructor.
 */
package org.elvatro;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of dialog_national_card_serial_confirm_msau: the upper/lower-case serial choice. */
public final class NationalCardSerialConfirmBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootLayout;

  @NonNull public final CustomBackButton backButton;

  @NonNull public final CustomButton confirmButton;

  @NonNull public final RadioButton lowerCaseButton;

  @NonNull public final RadioGroup radioGroup;

  @NonNull public final RadioButton upperCaseButton;

  public NationalCardSerialConfirmBinding(
      @NonNull RelativeLayout rootLayout,
      @NonNull CustomBackButton backButton,
      @NonNull CustomButton confirmButton,
      @NonNull RadioButton lowerCaseButton,
      @NonNull RadioGroup radioGroup,
      @NonNull RadioButton upperCaseButton) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.lowerCaseButton = lowerCaseButton;
    this.radioGroup = radioGroup;
    this.upperCaseButton = upperCaseButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootLayout, the view that hosts the dialog's content.
    return rootLayout;
  }
}
