/*
 * Groups the payment screen's views: an exit image, title and amount texts, a buy button, and a
 * ticket field with its own submit button. The class only stores the references passed to its
 * constructor and exposes the layout root through getRoot. Finding the views in the layout is left
 * to whoever constructs it.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of activity_payment_msau (PaymentActivity). */
public final class PaymentBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final ImageView exitImage;

  @NonNull public final TextView titleText;

  @NonNull public final TextView amountText;

  @NonNull public final CustomButton buyButton;

  @NonNull public final EditText ticketInput;

  @NonNull public final CustomButton ticketButton;

  public PaymentBinding(@NonNull LinearLayout root, @NonNull ImageView exitImage, @NonNull TextView titleText,
      @NonNull TextView amountText, @NonNull CustomButton buyButton, @NonNull EditText ticketInput,
      @NonNull CustomButton ticketButton) {
    this.root = root;
    this.exitImage = exitImage;
    this.titleText = titleText;
    this.amountText = amountText;
    this.buyButton = buyButton;
    this.ticketInput = ticketInput;
    this.ticketButton = ticketButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
