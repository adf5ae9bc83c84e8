package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.StringRes;

import java.util.Arrays;

import org.elvatro.EkycSession;
import org.elvatro.PincodeRule;
import org.elvatro.RemoteConfigHolder;
import org.elvatro.SessionAwareActivity;
import org.elvatro.SetPinResetListener;
import org.elvatro.SetPinViewBinding;
import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.domain.IMSAUUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

/**
 * Sets a new PIN (typed twice) and then, by {@link SetPinAction}:
 * <ul>
 *   <li>{@code REGISTRATION_BY_OTP}: registers {@code MSISDN_EXTRA} with the checked
 *       {@code OTP_EXTRA} (UserManagerImpl.registerByOtp);</li>
 *   <li>{@code REGISTRATION_BY_CHALLENGE}: registers {@code MSISDN_EXTRA} with the host's
 *       {@code SIGNED_MSISDN_EXTRA} (registerBySignedMsisdn; MSAU, request 1001);</li>
 *   <li>{@code RESET_PIN}: resets the PIN with {@code OTP_EXTRA} and
 *       {@code EKYC_TRACKING_CODE_EXTRA_NAME} (resetPincode; LoginActivity, request 300).</li>
 * </ul>
 * Success ends with RESULT_OK; failures show the error and leave the screen open for another try.
 * Without a (known) action the screen ends at once with RESULT_CANCELED.
 */
public class SetPinCodeActivity extends SessionAwareActivity {

    public static final String USER_ACTION_EXTRA = "USER_ACTION_EXTRA_NAME";
    public static final String MSISDN_EXTRA = "MSISDN_EXTRA";
    public static final String SIGNED_MSISDN_EXTRA = "SIGNED_MSISDN_EXTRA";
    public static final String OTP_EXTRA = "OTP_EXTRA";
    public static final String EKYC_TRACKING_CODE_EXTRA = "EKYC_TRACKING_CODE_EXTRA_NAME";

    /**
     * What the new PIN is for. Travels as the Serializable extra {@code USER_ACTION_EXTRA_NAME}
     * through the OTP, certificate-info and set-PIN screens.
     */
    public enum SetPinAction {
        REGISTRATION_BY_OTP(R.string.registration_msau, R.string.set_pin_registration_description_msau),
        REGISTRATION_BY_CHALLENGE(R.string.registration_msau, R.string.set_pin_registration_description_msau),
        RESET_PIN(R.string.reset_pin_msau, R.string.set_pin_reset_description_msau),
        ISSUE_CERT(R.string.issue_cert_method_title_msau, R.string.issue_cert_method_description_msau);

        /**
         * The action's name ("Registration", "PIN reset"): the title of every screen of the flow
         * and the %1$s of "To … enter the following" in the certificate-info steps.
         */
        @StringRes
        public final int titleResId;

        /** The sentence under the title of the set-PIN screen, saying what the PIN is for. */
        @StringRes
        public final int actionDescription;

        SetPinAction(@StringRes int titleResId, @StringRes int actionDescription) {
            this.titleResId = titleResId;
            this.actionDescription = actionDescription;
        }
    }

    public SetPinViewBinding binding;
    public SetPinAction userAction;

    /**
     * Set when the reset succeeded while this screen was not in front (SetPinResetListener);
     * onResume then completes it.
     */
    public boolean resetPinDonePending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAction = (SetPinAction) getIntent().getSerializableExtra(USER_ACTION_EXTRA);
        if (userAction == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        binding = SetPinViewBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        if (theme.pageBackgroundColor != null) {
            binding.content.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
        }

        binding.titleText.setText(getString(userAction.titleResId));
        binding.descriptionText.setText(getString(userAction.actionDescription));
        binding.policyText.setText(describePinPolicy());

        applyPinInputType(binding.pinInput);
        applyPinInputType(binding.confirmInput);

        binding.backButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.submitButton.setText(getString(R.string.confirm_msau));
        binding.submitButton.setOnClickListener(this::submit);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resetPinDonePending) {
            onResetPinDone(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Checks that both fields hold the same non-empty PIN and sends it. The PIN policy itself is
     * checked by the user manager, which reports a PINCODE_NOT_VALID failure with the policy text.
     */
    private void submit(View view) {
        char[] pincode = AndroidUIUtil.getEditTextCharArray(binding.pinInput);
        char[] repeated = AndroidUIUtil.getEditTextCharArray(binding.confirmInput);
        try {
            if (pincode.length == 0) {
                AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.msau_error_message_sign_request_empty_pincode));
                return;
            }
            if (!Arrays.equals(pincode, repeated)) {
                AndroidUIUtil.showErrorDialogUIThread(this, getString(R.string.pins_do_not_match_msau));
                return;
            }
        } finally {
            Arrays.fill(repeated, '\0');
        }

        applySecureFlags(binding.submitButton);
        IMSAUUserManager userManager = UserManagerImpl.getUserManager();
        String msisdn = getIntent().getStringExtra(MSISDN_EXTRA);
        switch (userAction) {
            case RESET_PIN:
                userManager.resetPincode(getIntent().getStringExtra(OTP_EXTRA), pincode,
                        getIntent().getStringExtra(EKYC_TRACKING_CODE_EXTRA),
                        new SetPinResetListener(this, pincode));
                break;
            case REGISTRATION_BY_OTP:
                userManager.registerByOtp(msisdn, getIntent().getStringExtra(OTP_EXTRA), pincode,
                        new RegistrationResult(this));
                break;
            case REGISTRATION_BY_CHALLENGE:
                userManager.registerBySignedMsisdn(msisdn, getIntent().getStringExtra(SIGNED_MSISDN_EXTRA),
                        pincode, new RegistrationResult(this));
                break;
        }
    }

    /**
     * Ends the reset: touches back on, loading off, RESULT_OK to LoginActivity (request 300),
     * which reports LOGGED_IN and completes the session.
     */
    public static void onResetPinDone(SetPinCodeActivity activity) {
        activity.resetPinDonePending = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (activity.binding != null) {
            activity.binding.submitButton.hideLoading();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Gives a PIN field the keyboard of the remote PIN policy (numeric or text password), as the
     * SDK context recorded it at initialisation.
     */
    public static void applyPinInputType(EditText editText) {
        int inputType = ((AndroidSdkContext) SdkContext.instance).listener.session.pincodeInputType;
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
    }

    /** The policy's title and details (with its min and max length), or "" without a policy. */
    public String describePinPolicy() {
        RemoteConfiguration configuration = RemoteConfigHolder.loadInstance().getConfiguration();
        if (configuration == null || configuration.getSdkConfig() == null
                || configuration.getSdkConfig().getSecurityPolicy() == null
                || configuration.getSdkConfig().getSecurityPolicy().getPincodePolicy() == null) {
            return "";
        }
        PincodePolicy policy = configuration.getSdkConfig().getSecurityPolicy().getPincodePolicy();
        PincodeRule rule = policy.getPincodePolicyType();
        AndroidMessageProvider messages = (AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider;
        return messages.getMessage(rule.titleRes) + "\n"
                + messages.getMessage(rule.detailsRes, policy.getMinLen(), policy.getMaxLen());
    }

    /** Result of registerByOtp / registerBySignedMsisdn. */
    public static class RegistrationResult implements UserManagerImpl.RegistrationListener {
        public final SetPinCodeActivity activity;

        public RegistrationResult(SetPinCodeActivity activity) {
            this.activity = activity;
        }

        /**
         * The user is stored (and logged in when the first login worked); RESULT_OK goes back
         * through the OTP screen to the phone-number screen, or to the host for request 1001.
         */
        @Override
        public void registrationDone(IUserPreference userPreference) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (activity.binding != null) {
                activity.binding.submitButton.hideLoading();
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        @Override
        public void registrationFailed(MSAUSDKException e) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (activity.binding != null) {
                activity.binding.submitButton.hideLoading();
            }
            AndroidUIUtil.showErrorDialogUIThread(activity, e);
        }
    }
}
