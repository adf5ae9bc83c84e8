/*
 * A dialog that asks the user which of two case forms of a national card serial is correct and
 * hands back the chosen text. The constructor inflates and binds the layout. showSerials then
 * fills in the upper-case and lower-case choices and wires the confirm button, so it must run
 * before confirming can report anything. Confirming with no choice made shows a toast and keeps
 * the dialog open. Otherwise the dialog closes and the listener receives an InputResult whose
 * value is the chosen text.
 */
package org.elvatro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.IUIUtil;

import androidx.viewbinding.ViewBindings;

public class NationalCardSerialConfirmDialog extends Dialog {

    /**
     * Set by initViews during construction, and non-null once the constructor returns, because a
     * missing view throws instead.
     */
    public NationalCardSerialConfirmBinding binding;

    public NationalCardSerialConfirmDialog(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        View view = getLayoutInflater().inflate(R.layout.dialog_national_card_serial_confirm_msau, null, false);
        // id always holds the view currently being looked up, so the failure message names the
        // first missing child.
        int id = R.id.back;
        CustomBackButton backButton = (CustomBackButton) ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.confirm;
            CustomButton confirmButton = (CustomButton) ViewBindings.findChildViewById(view, id);
            if (confirmButton != null) {
                id = R.id.lower_case;
                RadioButton lowerCaseButton = (RadioButton) ViewBindings.findChildViewById(view, id);
                if (lowerCaseButton != null) {
                    id = R.id.radio_group;
                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                    if (radioGroup != null) {
                        id = R.id.upper_case;
                        RadioButton upperCaseButton = (RadioButton) ViewBindings.findChildViewById(view, id);
                        if (upperCaseButton != null) {
                            binding = new NationalCardSerialConfirmBinding((RelativeLayout) view, backButton,
                                    confirmButton, lowerCaseButton, radioGroup, upperCaseButton);

                            // Must come before setContentView, which Android requires for
                            // requesting window features.
                            requestWindowFeature(Window.FEATURE_NO_TITLE);

                            if (getWindow() != null) {
                                // A transparent window background lets the layout's own shape
                                // show; width fills the parent and height follows the content.
                                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            setContentView(binding.rootLayout);
                            // The back key can close the dialog without any result reaching the
                            // listener.
                            setCancelable(true);

                            binding.backButton.setOnClickListener(v -> dismissDialog(v));
                            return;
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    /**
     * Case conversion uses the default locale, so "ab12C" shows as "AB12C" and "ab12c". A failure,
     * such as a null serial, is logged and leaves the buttons unchanged.
     */
    public void showSerials(String serial, final IUIUtil.OnClickListener onConfirmed) {
        try {
            binding.upperCaseButton.setText(serial.toUpperCase());
            binding.lowerCaseButton.setText(serial.toLowerCase());
            binding.confirmButton.setOnClickListener(v -> confirmSelection(onConfirmed, v));

        } catch (Exception e) {
            Log.e("NationalCardSerialConfirmDialog", "Error ", e);
        }
    }

    /** The confirm button's handler in ClickDispatcher's form (kind 7). */
    public static void onConfirmClick(NationalCardSerialConfirmDialog dialog, IUIUtil.OnClickListener onClickListener, View view) {
        dialog.confirmSelection(onClickListener, view);
    }

    private void confirmSelection(IUIUtil.OnClickListener onClickListener, View view) {
        if (!binding.upperCaseButton.isChecked() && !binding.lowerCaseButton.isChecked()) {
            String msg = getContext().getString(R.string.select_one_of_the_serials);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // Dismisses before reporting, so the listener runs with the dialog already closed.
            dismiss();
            InputResult inputResult = new InputResult(null, null);
            // The group's checked id picks the text; when the upper-case button is not the checked
            // one, the lower-case text is used.
            if (binding.radioGroup.getCheckedRadioButtonId() == binding.upperCaseButton.getId()) {
                inputResult.value = binding.upperCaseButton.getText().toString();
            } else {
                inputResult.value = binding.lowerCaseButton.getText().toString();
            }

            onClickListener.onResult(inputResult);
        }
    }
}
