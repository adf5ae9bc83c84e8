/*
 * Re-checks the PIN rules on each text change and updates every rule's pass or fail mark. It
 * validates the trimmed new PIN against the configured policy and marks the length, alphanumeric,
 * symbol and match rules. Only then does it ask the activity to refresh the submit state. Of the
 * three TextWatcher methods, only onTextChanged does any work.
 */
package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Arrays;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;

public class PinChangeWatcher implements TextWatcher {

    public final ChangePinCodeActivity activity;

    public PinChangeWatcher(ChangePinCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The text is trimmed before copying, so " 12a4 " yields length 4 and the chars 1, 2, a,
        // 4; the copy exists because validate takes a char array.
        int length = activity.binding.newPinInput.getText().toString().trim().length();
        char[] password = new char[length];
        activity.binding.newPinInput.getText().toString().trim().getChars(0, length, password, 0);

        List<MSAUExceptionType> pinCodeExceptions = activity.sdkConfig.getPincodePolicyType().validate(password);

        // The length mark depends only on the exception list, not on any policy flag.
        if (pinCodeExceptions.contains(MSAUExceptionType.PINCODE_LEN_NOT_VALID)) {
            ChangePinCodeActivity.markRuleFailed(activity, activity.binding.lengthRule);
        } else {
            ChangePinCodeActivity.markRulePassed(activity, activity.binding.lengthRule);
        }

        PincodeRule rule = activity.sdkConfig.getPincodePolicyType();
        // Each rule line shows its own check: letters and digits, and (separately) a symbol.
        if (rule.requiresAlphanumeric && pinCodeExceptions.contains(MSAUExceptionType.PINCODE_ALPHANUMERIC_NOT_VALID)) {
            ChangePinCodeActivity.markRuleFailed(activity, activity.binding.alphanumericRule);
        } else {
            ChangePinCodeActivity.markRulePassed(activity, activity.binding.alphanumericRule);
        }
        if (rule.requiresSymbol && pinCodeExceptions.contains(MSAUExceptionType.PINCODE_SYMBOL_NOT_VALID)) {
            ChangePinCodeActivity.markRuleFailed(activity, activity.binding.symbolRule);
        } else {
            ChangePinCodeActivity.markRulePassed(activity, activity.binding.symbolRule);
        }

        // Arrays.equals compares contents rather than references, and the match rule is recomputed
        // on every change.
        if (Arrays.equals(AndroidUIUtil.getEditTextCharArray(activity.binding.newPinInput), AndroidUIUtil.getEditTextCharArray(activity.binding.confirmPinInput))) {
            ChangePinCodeActivity.markRulePassed(activity, activity.binding.matchRule);
        } else {
            ChangePinCodeActivity.markRuleFailed(activity, activity.binding.matchRule);
        }

        // Runs after all four marks are updated.
        activity.updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
