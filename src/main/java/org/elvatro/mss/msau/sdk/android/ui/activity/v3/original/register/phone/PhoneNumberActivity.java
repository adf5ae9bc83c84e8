package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import org.elvatro.EkycSession;
import org.elvatro.OtpRequestCallback2;
import org.elvatro.PhoneNumberViewBinding;
import org.elvatro.SessionAwareActivity;
import org.elvatro.TermsLinkSpan;
import org.elvatro.mss.msau.sdk.android.AccountState;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

/**
 * Registration, step 1: the mobile number and the terms. Next asks the AUTH server for an OTP
 * (UserManagerImpl.sendOtpRequest, OtpRequestCallback2), which opens VerifyOtpActivity through
 * {@link #launcher}; the OTP and set-PIN screens follow. When the chain ends with RESULT_OK the user
 * is registered: a logged-in user completes the session, otherwise the login screen follows. The
 * exit card and back cancel the registration (REGISTRATION_CANCELLED, USER_SELECTED).
 */
public class PhoneNumberActivity extends SessionAwareActivity {

    public PhoneNumberViewBinding binding;

    /** The OTP screen, and through it the set-PIN screen. */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onRegistrationResult);

    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            cancelRegistration(null);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhoneNumberViewBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        if (theme.pageBackgroundColor != null) {
            binding.content.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
        }

        SpannableStringBuilder terms = new SpannableStringBuilder(getString(R.string.terms_prefix_msau));
        int linkStart = terms.length();
        terms.append(getString(R.string.terms_link_msau));
        terms.setSpan(new TermsLinkSpan(this), linkStart, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.append(getString(R.string.terms_suffix_msau));
        binding.termsText.setText(terms);
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());

        binding.exitCard.setOnClickListener(this::cancelRegistration);
        binding.nextButton.setText(getString(R.string.next_msau));
        binding.nextButton.setOnClickListener(this::next);
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
        binding.termsCheckBox.setOnCheckedChangeListener((button, checked) -> updateNextButton());
        updateNextButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /** Next is enabled while a number is typed and the terms are accepted. */
    public void updateNextButton() {
        if (binding == null) {
            return;
        }
        if (binding.termsCheckBox.isChecked() && binding.phoneInput.getText().toString().trim().length() > 0) {
            binding.nextButton.setNormalState();
        } else {
            binding.nextButton.setDisabledState();
        }
    }

    private void next(View view) {
        if (!binding.termsCheckBox.isChecked()) {
            AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.accept_terms_required_msau));
            return;
        }
        // Persian and Arabic-Indic digits are sent as ASCII digits; the user manager validates and
        // normalises the number (09…, 989…).
        String phone = latinDigits(binding.phoneInput.getText().toString().trim());
        applySecureFlags(binding.nextButton);
        UserManagerImpl.getUserManager().sendOtpRequest(phone, new OtpRequestCallback2(this, phone));
    }

    /**
     * End of the OTP and set-PIN screens. RESULT_OK means the user is registered; registration
     * also logs in, and only when that login failed does the login screen follow.
     */
    private void onRegistrationResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (MSAU.getInstance().getUserManager().isUserLoggedIn()) {
            if (MSAU.getInstance().getUserStatusObserver() != null) {
                MSAU.getInstance().getUserStatusObserver().onStatusChanged(AccountState.LOGGED_IN);
            }
            finishWithCause(ExitCause.SESSION_COMPLETED);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void cancelRegistration(View view) {
        if (MSAU.getInstance().getUserStatusObserver() != null) {
            MSAU.getInstance().getUserStatusObserver().onStatusChanged(AccountState.REGISTRATION_CANCELLED);
        }
        finishWithCause(ExitCause.USER_SELECTED);
    }

    /** Replaces every decimal digit (Persian, Arabic-Indic, …) by its ASCII digit. */
    public static String latinDigits(String text) {
        StringBuilder latin = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            latin.append(Character.isDigit(c) ? (char) ('0' + Character.digit(c, 10)) : c);
        }
        return latin.toString();
    }
}
