/*
 * Shows a delete-account confirmation dialog that cannot be cancelled, and reports the user's
 * choice through an optional listener. Construction inflates the layout, looks up each required
 * child view, wraps them in a binding and wires the two buttons. The first missing view stops
 * construction with an exception that names its resource. Each button dismisses the dialog first
 * and then passes an InputResult to the listener, if one has been set.
 */
package org.elvatro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomDeleteButton;
import org.elvatro.mss.msau.sdk.context.IUIUtil;

import androidx.viewbinding.ViewBindings;

public class DeleteAccountDialog extends Dialog {
  public DeleteAccountBinding binding;
  /**
   * Set by the caller after construction; while it is null, the buttons only dismiss the dialog.
   */
  public IUIUtil.OnClickListener listener;

  public DeleteAccountDialog(Context context) {
    super(context);
    initViews();
  }

  public final void initViews() {
    View view = getLayoutInflater().inflate(ResourceIds.layout.dialog_delete_account_msau, null, false);

    int id;
    // Each lookup stores its ID before searching, so breaking out of this block leaves the ID of
    // the first missing view for the exception message below.
    missingId:
    {
      id = ResourceIds.id.back;
      CustomBackButton back = ViewBindings.findChildViewById(view, id);
      if (back == null) {
        break missingId;
      }

      id = ResourceIds.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(view, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.id.do_it;
      CustomDeleteButton doIt = ViewBindings.findChildViewById(view, id);
      if (doIt == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.id.icon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(view, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException.
      binding = new DeleteAccountBinding((CardView) view, back, content, doIt, guideline, icon, message, title);
      // Window features must be requested before setContentView, so this call comes first.
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      if (getWindow() != null) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
      setContentView(binding.root);
      // The back key cannot cancel the dialog, so the user closes it through the two buttons.
      setCancelable(false);
      binding.backButton.setOnClickListener(v -> onCancelPressed(v));
      binding.deleteButton.setOnClickListener(v -> onConfirmPressed(v));
      return;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        view.getResources().getResourceName(id)));
  }

  private void onConfirmPressed(View view) {
    dismiss();
    if (listener != null) {
      // Confirm reports OK_PERFORMED, while the back button reports CANCEL_PERFORMED; both pass
      // null as the second argument.
      listener.onResult(new InputResult(BiometricPromptResult.OK_PERFORMED, null));
    }
  }

  private void onCancelPressed(View view) {
    dismiss();
    if (listener != null) {
      listener.onResult(new InputResult(BiometricPromptResult.CANCEL_PERFORMED, null));
    }
  }
}
