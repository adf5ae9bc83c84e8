package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.io.Serializable;

import org.elvatro.AuthManager;
import org.elvatro.EkycSession;
import org.elvatro.OtpCheckCallback;
import org.elvatro.OtpCountDownTimer;
import org.elvatro.OtpRequestSender;
import org.elvatro.OtpVerifiedHandler;
import org.elvatro.OtpVerifyCallback;
import org.elvatro.SessionAwareActivity;
import org.elvatro.VerifyOtpViewBinding;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.broadcastReceiver.SMSReceiver;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/**
 * Six-digit OTP entry. The code arrives by SMS (filled in through the SMS Retriever and
 * {@link SMSReceiver}) or is typed. By {@code USER_ACTION_EXTRA_NAME}:
 * <ul>
 *   <li>registration ({@code REGISTRATION_BY_OTP}, from PhoneNumberActivity): the code is checked
 *       for {@code MSISDN_EXTRA} (UserManagerImpl.checkOtp, OtpCheckCallback), then the set-PIN
 *       screen gets every extra plus {@code OTP_EXTRA}; its RESULT_OK is passed back;</li>
 *   <li>{@code RESET_PIN} (from LoginActivity, request 201): the code opens an OTP login of the
 *       registered user (AuthManager.fetchNonceAndLogin with the client_app_otp credentials,
 *       OtpVerifyCallback), and RESULT_OK carries it back as {@code OTP_EXTRA}.</li>
 * </ul>
 * Other extras: {@code OTP_VALIDITY_MINUTES} (the resend countdown; the code is void after it),
 * {@code OTP_REPRODUCER} (an {@link OtpSender} that asks for a new code; by default the one of the
 * action) and {@code OTP_GO_BACK}
 * (shows the header back button).
 */
public class VerifyOtpActivity extends SessionAwareActivity {

    public static final String OTP_VALIDITY_MINUTES_EXTRA = "OTP_VALIDITY_MINUTES";
    public static final String OTP_REPRODUCER_EXTRA = "OTP_REPRODUCER";
    public static final String OTP_GO_BACK_EXTRA = "OTP_GO_BACK";
    public static final int OTP_LENGTH = 6;
    /** Used when the server gave no validity. */
    public static final int DEFAULT_OTP_VALIDITY_MINUTES = 2;

    /**
     * Asks for a new OTP for the phone number of the screen (registration: UserManagerImpl
     * .sendOtpRequest; PIN reset: AuthManager.requestOtp, which ignores the number). Travels as an
     * Intent extra, hence Serializable.
     */
    public interface OtpSender extends Serializable {
        void sendOtp(String mobileNumber, UserManagerImpl.OtpRequestListener listener);
    }

    /** The SMS Retriever callback: SMSReceiver fills {@code activity}'s digit fields. */
    public static class VerifyOtpHandler implements SMSReceiver.OtpCallback {
        public final VerifyOtpActivity activity;

        public VerifyOtpHandler(VerifyOtpActivity activity) {
            this.activity = activity;
        }
    }

    public VerifyOtpViewBinding binding;
    public SetPinCodeActivity.SetPinAction userAction;
    /** The number the code was sent to (registration) or its masked form (PIN reset). */
    public String mobileNumber;
    public OtpSender otpSender;
    /** True once the countdown of the code's validity ended; a new code is needed. */
    public boolean timerExpired;
    public boolean otpFilled;
    public OtpCountDownTimer countDownTimer;
    public SMSReceiver smsReceiver;
    /** Set while the digit fields are written from code, so their watchers do not move focus. */
    private boolean fillingDigits;

    /** The set-PIN screen of the registration; its RESULT_OK ends this screen with RESULT_OK. */
    public final ActivityResultLauncher<Intent> setPinLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (result.getResultCode() == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, result.getData());
                    finish();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userAction = (SetPinCodeActivity.SetPinAction) intent.getSerializableExtra(SetPinCodeActivity.USER_ACTION_EXTRA);
        mobileNumber = intent.getStringExtra(SetPinCodeActivity.MSISDN_EXTRA);
        otpSender = (OtpSender) intent.getSerializableExtra(OTP_REPRODUCER_EXTRA);
        if (otpSender == null) {
            // The sender of the action's own OTP kind.
            otpSender = SetPinCodeActivity.SetPinAction.RESET_PIN.equals(userAction)
                    ? new OtpVerifiedHandler() : new OtpRequestSender();
        }
        int validityMinutes = intent.getIntExtra(OTP_VALIDITY_MINUTES_EXTRA, DEFAULT_OTP_VALIDITY_MINUTES);
        if (validityMinutes <= 0) {
            validityMinutes = DEFAULT_OTP_VALIDITY_MINUTES;
        }

        binding = VerifyOtpViewBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        if (theme.pageBackgroundColor != null) {
            binding.content.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
        }
        binding.titleText.setText(userAction != null
                ? getString(userAction.titleResId) : getString(R.string.verify_otp_title_msau));
        binding.descriptionText.setText(getString(R.string.verify_otp_description_msau,
                mobileNumber != null ? mobileNumber : ""));

        binding.backButton.setVisibility(intent.getBooleanExtra(OTP_GO_BACK_EXTRA, false) ? View.VISIBLE : View.GONE);
        binding.backButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        EditText[] digits = binding.digits();
        for (int i = 0; i < digits.length; i++) {
            watchDigit(digits, i);
        }

        binding.verifyButton.setText(getString(R.string.verify_msau));
        binding.verifyButton.setOnClickListener(this::verify);
        binding.resendButton.setText(getString(R.string.resend_code_msau));
        setOtpFilled(false);

        startResendTimer(validityMinutes * 60000L);
        listenForSms();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver.otpListener = null;
            smsReceiver = null;
        }
        binding = null;
    }

    /**
     * Starts the SMS Retriever (Play services) and listens for its broadcast. Without Play services
     * the code is typed by hand.
     */
    private void listenForSms() {
        smsReceiver = new SMSReceiver();
        smsReceiver.otpListener = new VerifyOtpHandler(this);
        ContextCompat.registerReceiver(this, smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
        try {
            SmsRetriever.getClient(this).startSmsRetriever();
        } catch (RuntimeException e) {
            Log.w("VerifyOtpActivity", "SMS Retriever not available", e);
        }
    }

    /**
     * One character per field: a typed digit moves on to the next field, delete on an empty field
     * moves back; several digits (a paste) are spread over this and the following fields.
     */
    private void watchDigit(EditText[] digits, int index) {
        EditText field = digits[index];
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (fillingDigits) {
                    return;
                }
                String typed = s.toString().replaceAll("[^0-9]", "");
                if (typed.length() > 1 || typed.length() != s.length()) {
                    fillingDigits = true;
                    int last = index;
                    for (int i = 0; i < typed.length() && index + i < digits.length; i++) {
                        digits[index + i].setText(String.valueOf(typed.charAt(i)));
                        last = index + i;
                    }
                    if (typed.isEmpty()) {
                        field.setText("");
                    }
                    fillingDigits = false;
                    focus(digits[Math.min(last + (typed.isEmpty() ? 0 : 1), digits.length - 1)]);
                } else if (typed.length() == 1 && index < digits.length - 1) {
                    focus(digits[index + 1]);
                }
                setOtpFilled(collectOtp().length() == OTP_LENGTH);
            }
        });
        field.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && field.getText().length() == 0 && index > 0) {
                digits[index - 1].setText("");
                focus(digits[index - 1]);
                return true;
            }
            return false;
        });
    }

    private static void focus(EditText field) {
        field.requestFocus();
        field.setSelection(field.getText().length());
    }

    /** The digits typed so far, in field order. */
    public String collectOtp() {
        StringBuilder otp = new StringBuilder(OTP_LENGTH);
        for (EditText digit : binding.digits()) {
            otp.append(digit.getText().toString().trim());
        }
        return otp.toString();
    }

    /** Enables the verify button while all six digits are present and the code is still valid. */
    public void setOtpFilled(boolean filled) {
        otpFilled = filled;
        if (binding == null) {
            return;
        }
        if (filled && !timerExpired) {
            binding.verifyButton.setNormalState();
        } else {
            binding.verifyButton.setDisabledState();
        }
    }

    private void verify(View view) {
        String otp = collectOtp();
        if (otp.length() != OTP_LENGTH) {
            AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.otp_incomplete_msau));
            return;
        }
        if (timerExpired) {
            AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.otp_expired_msau));
            return;
        }
        applySecureFlags(binding.verifyButton);
        if (SetPinCodeActivity.SetPinAction.RESET_PIN.equals(userAction)) {
            UserManagerImpl.getInstance();
            UserManagerImpl.instance.authenticator.fetchNonceAndLogin(otp.toCharArray(),
                    AuthManager.OTP_CREDENTIALS, new OtpVerifyCallback(this, otp, false));
        } else {
            UserManagerImpl.getUserManager().checkOtp(otp, mobileNumber, new OtpCheckCallback(this, otp, false));
        }
    }

    /** Starts (or restarts) the validity countdown; the resend button shows when it ends. */
    public void startResendTimer(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setTimerExpired(this, false);
        updateOtpViews();
        binding.timerText.setVisibility(View.VISIBLE);
        binding.resendButton.setVisibility(View.GONE);
        countDownTimer = new OtpCountDownTimer(this, millis, 1000L);
        countDownTimer.start();
    }

    public static void setTimerExpired(VerifyOtpActivity activity, boolean expired) {
        activity.timerExpired = expired;
    }

    /** After the code expired the digit fields are cleared and locked until a new code is sent. */
    public void updateOtpViews() {
        if (binding == null) {
            return;
        }
        for (EditText digit : binding.digits()) {
            digit.setEnabled(!timerExpired);
        }
        if (timerExpired) {
            clearDigits();
        }
        setOtpFilled(!timerExpired && collectOtp().length() == OTP_LENGTH);
    }

    /** Called before a new code is requested: the old digits go. */
    public void prepareResend() {
        clearDigits();
        setOtpFilled(false);
    }

    public void clearDigits() {
        if (binding == null) {
            return;
        }
        fillingDigits = true;
        for (EditText digit : binding.digits()) {
            digit.setText("");
        }
        fillingDigits = false;
        if (binding.firstDigit.isEnabled()) {
            binding.firstDigit.requestFocus();
        }
    }

    /**
     * A failed OTP check (registration): the error is shown and the digits cleared for another
     * try; with finishOnError the screen also closes.
     */
    public static void handleOtpError(VerifyOtpActivity activity, MSAUSDKException exception, boolean finishOnError) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AndroidUIUtil.showErrorDialogUIThread(activity, exception);
        activity.clearDigits();
        activity.setOtpFilled(false);
        if (finishOnError) {
            activity.finish();
        }
    }

    /**
     * A failed OTP login (PIN reset): as {@link #handleOtpError}; with fromRegistration the screen
     * closes, back to the screen that sent the code.
     */
    public static void handleVerifyError(VerifyOtpActivity activity, MSAUSDKException exception, boolean fromRegistration) {
        handleOtpError(activity, exception, fromRegistration);
    }
}
