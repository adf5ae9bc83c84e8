/*
 * Builds the PIN-change form from the theme and the remote PIN policy, then keeps the send
 * button's state in step with the three fields. The rule lines double as state: each line's view
 * tag holds Boolean.TRUE or FALSE. markRulePassed and markRuleFailed write that tag, and
 * updateSubmitState reads it back. send checks for empty and mismatched input again before handing
 * the PIN arrays to the user manager. onDestroy clears the binding, and updateSubmitState returns
 * early once it is gone.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.elvatro.ChangePinCallback;
import org.elvatro.ChangePinViewBinding;
import org.elvatro.EkycSession;
import org.elvatro.PinChangeWatcher;
import org.elvatro.PincodeRule;
import org.elvatro.RemoteConfigHolder;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;

/**
 * Changes the PIN: the current PIN, the new one twice. While the new PIN is typed,
 * PinChangeWatcher marks each rule of the remote PIN policy (length, letters and digits, symbol)
 * and the match of the repetition as passed or failed; send is enabled once all pass. The change
 * goes through UserManagerImpl.changePincode (which logs in with the current PIN when needed);
 * ChangePinCallback reports the result (success: RESULT_OK for request 1002, a toast, finish).
 */
public class ChangePinCodeActivity extends SessionAwareActivity {

    /**
     * Set in onCreate and cleared in onDestroy; code that may run later must check it for null, as
     * updateSubmitState does.
     */
    public ChangePinViewBinding binding;

    /** The remote PIN policy; the defaults (4 to 6 digits) when no configuration is loaded. */
    public PincodePolicy sdkConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChangePinViewBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // The theme comes from the session held by the SDK context; pageBackgroundColor is
        // optional, and when it is null the layout's own background stays.
        EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        if (theme.pageBackgroundColor != null) {
            binding.content.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
        }
        // Back goes through the dispatcher, so any registered back callbacks run before the
        // default handling.
        binding.backButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // Loaded once per creation; the rule texts and their visibility below follow this policy.
        sdkConfig = loadPincodePolicy();
        // A rule line hidden here counts as passed in updateSubmitState, so a policy without a
        // symbol requirement never blocks send on the symbol line.
        PincodeRule rule = sdkConfig.getPincodePolicyType();
        binding.lengthRule.setText(getString(R.string.pin_rule_length_msau, sdkConfig.getMinLen(), sdkConfig.getMaxLen()));
        binding.alphanumericRule.setVisibility(rule.requiresAlphanumeric ? View.VISIBLE : View.GONE);
        binding.symbolRule.setVisibility(rule.requiresSymbol ? View.VISIBLE : View.GONE);

        // All three fields get the same input type as the set-PIN screen.
        SetPinCodeActivity.applyPinInputType(binding.currentPinInput);
        SetPinCodeActivity.applyPinInputType(binding.newPinInput);
        SetPinCodeActivity.applyPinInputType(binding.confirmPinInput);

        // One watcher serves both the new PIN and its repetition, so a change in either one
        // re-evaluates the rules.
        PinChangeWatcher watcher = new PinChangeWatcher(this);
        binding.newPinInput.addTextChangedListener(watcher);
        binding.confirmPinInput.addTextChangedListener(watcher);
        // The current PIN has no rule lines; its watcher only re-evaluates whether send may be
        // enabled.
        binding.currentPinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        binding.sendButton.setText(getString(R.string.confirm_msau));
        binding.sendButton.setOnClickListener(this::send);
        // At start the current PIN is empty and no rule tag is set, so send starts disabled.
        updateSubmitState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the binding lets late TextWatcher callbacks return early in updateSubmitState
        // instead of touching destroyed views.
        binding = null;
    }

    /**
     * Walks configuration, SDK config, security policy and PIN policy, any of which may be null; a
     * null anywhere in the chain yields a fresh PincodePolicy.
     */
    private static PincodePolicy loadPincodePolicy() {
        RemoteConfiguration configuration = RemoteConfigHolder.loadInstance().getConfiguration();
        if (configuration != null && configuration.getSdkConfig() != null
                && configuration.getSdkConfig().getSecurityPolicy() != null
                && configuration.getSdkConfig().getSecurityPolicy().getPincodePolicy() != null) {
            return configuration.getSdkConfig().getSecurityPolicy().getPincodePolicy();
        }
        return new PincodePolicy();
    }

    private void send(View view) {
        // The PINs are read as char arrays, which, unlike Strings, can be zeroed; the repetition
        // is zeroed below on every path.
        char[] currentPin = AndroidUIUtil.getEditTextCharArray(binding.currentPinInput);
        char[] newPin = AndroidUIUtil.getEditTextCharArray(binding.newPinInput);
        char[] repeated = AndroidUIUtil.getEditTextCharArray(binding.confirmPinInput);
        try {
            // Example: current PIN 1234, new PIN 5678 and repetition 5679 pass this check, then
            // fail Arrays.equals, so the mismatch dialog shows and no request is sent.
            if (currentPin.length == 0 || newPin.length == 0) {
                AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.msau_error_message_sign_request_empty_pincode));
                return;
            }
            if (!Arrays.equals(newPin, repeated)) {
                AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.pins_do_not_match_msau));
                return;
            }
        } finally {
            // The finally block zeroes the repetition whether a check returns early or both pass;
            // currentPin and newPin stay intact here because changePincode receives them.
            Arrays.fill(repeated, '\0');
        }
        applySecureFlags(binding.sendButton);
        UserManagerImpl.getUserManager().changePincode(currentPin, newPin, new ChangePinCallback(this));
    }

    /** Send is enabled while the current PIN is typed and every shown rule line passed. */
    public void updateSubmitState() {
        if (binding == null) {
            return;
        }
        // Example: current PIN 1, length line tagged TRUE, alphanumeric and symbol lines hidden,
        // match line tagged FALSE gives ready false, so send stays disabled.
        boolean ready = binding.currentPinInput.getText().length() > 0
                && passed(binding.lengthRule) && passed(binding.alphanumericRule)
                && passed(binding.symbolRule) && passed(binding.matchRule);
        if (ready) {
            binding.sendButton.setNormalState();
        } else {
            binding.sendButton.setDisabledState();
        }
    }

    private static boolean passed(TextView rule) {
        // True for a line that is not VISIBLE, or one whose tag is exactly Boolean.TRUE; a null
        // tag counts as failed.
        return rule.getVisibility() != View.VISIBLE || Boolean.TRUE.equals(rule.getTag());
    }

    /**
     * The tag is the state that passed reads; the colour and icon only display it. This method
     * does not call updateSubmitState itself.
     */
    public static void markRuleFailed(ChangePinCodeActivity activity, TextView rule) {
        rule.setTag(Boolean.FALSE);
        rule.setTextColor(activity.getResources().getColor(R.color.red_msau));
        rule.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_rule_failed_msau, 0, 0, 0);
    }

    public static void markRulePassed(ChangePinCodeActivity activity, TextView rule) {
        rule.setTag(Boolean.TRUE);
        rule.setTextColor(activity.getResources().getColor(R.color.green_msau));
        rule.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_rule_passed_msau, 0, 0, 0);
    }
}
