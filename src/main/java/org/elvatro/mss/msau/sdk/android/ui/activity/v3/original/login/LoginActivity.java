/*
 * Runs the PIN login screen and the reset-PIN chain that starts from it. onCreate builds the view
 * binding by hand and themes it from the SDK session. It then either shows the registered phone
 * number or sends an unregistered user to phone-number entry. Confirm passes the trimmed PIN to
 * the authenticator with a LoginCallback, and the reset link asks the user manager for reset
 * status with a KycResetPinCallback. onActivityResult chains the following steps by request code:
 * 201 carries an OTP, 205 returns an eKYC tracking code, and 300 ends the session as logged in,
 * with otpCode and ekycTrackingCode kept in fields between these results.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login;

import androidx.activity.OnBackPressedCallback;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import org.elvatro.KycResetPinCallback;
import org.elvatro.LoginCallback;
import org.elvatro.LoginViewBinding;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.AccountState;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.PaymentActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.EkycSession;

import androidx.viewbinding.ViewBindings;

/**
 * Login activity class for login process, getting PIN Code and validate
 * it
 *
 */
public class LoginActivity extends SessionAwareActivity {

    /**
     * Decides, when an OTP result (201) arrives, whether the eKYC certificate step runs before a
     * new PIN is set. It only matters while ekycTrackingCode is still null.
     */
    public boolean ekycEnabled = true;

    public LoginViewBinding viewBinding;

    /**
     * Set from the 205 result. Once it holds a non-null code, later 201 results skip eKYC and go
     * straight to SetPinCodeActivity.
     */
    public String ekycTrackingCode;
    /**
     * Kept from the 201 result so the 205 handler, which runs after eKYC finishes, can still pass
     * the OTP to SetPinCodeActivity.
     */
    public String otpCode;

    /**
     * Registered in onCreate and enabled from the start, so system back does nothing on this
     * screen; the exit card offers leaving instead.
     */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Consume, do nothing
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and view inflation for the dialog style to
        // apply.
        if (getIntent().getBooleanExtra("displayAsPopup", false)) {
            setTheme(ResourceIds.style.MSS_Theme_Dialog);
        }
        super.onCreate(savedInstanceState);

        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_login_msau, null, false);

        int id = ResourceIds.id.confirm;

        // Each required view is looked up in turn, and id always holds the last ID tried. If any
        // lookup returns null, control falls through to the throw at the end with that view's
        // resource name; for example, a missing pin_code_ti produces a message naming pin_code_ti.
        CustomButton confirmButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = ResourceIds.id.constraint;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = ResourceIds.id.exit;
                CardView exitCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (exitCard != null) {
                    id = ResourceIds.id.imageView1;
                    MsauLogoImageView logoImageView = (MsauLogoImageView) ViewBindings.findChildViewById(rootView, id);
                    if (logoImageView != null) {
                        id = ResourceIds.id.phone_num_tv;
                        TextView phoneNumTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (phoneNumTv != null) {
                            id = ResourceIds.id.phone_num_tv_container;
                            CardView phoneNumTvContainer = (CardView) ViewBindings.findChildViewById(rootView,
                                    id);
                            if (phoneNumTvContainer != null) {
                                id = ResourceIds.id.pin_code_et;
                                EditText pinCodeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
                                if (pinCodeEditText != null) {
                                    id = ResourceIds.id.pin_code_ti;
                                    MsauTextInputLayout pinCodeTextInput = (MsauTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (pinCodeTextInput != null) {
                                        id = ResourceIds.id.resetPinTextView;
                                        TextView resetPinTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (resetPinTextView != null) {
                                            id = ResourceIds.id.subtitle;
                                            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (subtitle != null) {
                                                id = ResourceIds.id.title;
                                                TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (titleTv != null) {
                                                    // The inflated root view is a RelativeLayout
                                                    this.viewBinding = new LoginViewBinding((RelativeLayout) rootView, confirmButton, constraintLayout, exitCard,
                                                            logoImageView, phoneNumTv, phoneNumTvContainer, pinCodeEditText,
                                                            pinCodeTextInput, resetPinTextView, subtitle, titleTv);

                                                    // The subclass hook runs before setContentView, so
                                                    // window features such as requestWindowFeature can
                                                    // still be requested there.
                                                    configureLayout(viewBinding);

                                                    setContentView(viewBinding.root);
                                                    ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, LoginActivity::applyWindowInsets);

                                                    getOnBackPressedDispatcher().addCallback(backPressedCallback);

                                                    // The product title and the optional page background
                                                    // come from the session held by the shared SDK
                                                    // context. A null background keeps the layout's own
                                                    // color.
                                                    EkycSession uiTheme = ((AndroidSdkContext) SdkContext.instance).listener.session;

                                                    viewBinding.titleText.setText(getString(uiTheme.productNameFaResId));
                                                    if (uiTheme.pageBackgroundColor != null) {
                                                        viewBinding.constraintLayout.setBackgroundColor(getResources().getColor(uiTheme.pageBackgroundColor));
                                                    }

                                                    // Confirm starts disabled; the text watcher below
                                                    // enables it once the field has any character.
                                                    viewBinding.confirmButton.setDisabledState();
                                                    viewBinding.confirmButton.setText(getString(ResourceIds.string.login_msau));
                                                    SetPinCodeActivity.applyPinInputType(viewBinding.pinCodeEditText);

                                                    viewBinding.confirmButton.setOnClickListener(this::submitPin);
                                                    viewBinding.resetPinTextView.setOnClickListener(this::startResetPin);

                                                    // Registered users see their stored phone number.
                                                    // For unregistered users, finish() does not end
                                                    // onCreate, so the listeners below are still
                                                    // attached to the finishing activity.
                                                    if (MSAU.getInstance().getUserManager().isUserRegistered()) {
                                                        viewBinding.phoneNumText.setText(MSAU.getInstance()
                                                                .getUserManager()
                                                                .getRegisteredUserPreference().getPhoneNum());
                                                    } else {
                                                        // no one is registered yet, so we move
                                                        // to user registration ( get phone num
                                                        // activity)
                                                        Intent intent = new Intent(LoginActivity.this, PhoneNumberActivity.class);
                                                        startActivity(intent);
                                                        LoginActivity.this.finish();
                                                    }

                                                    viewBinding.exitCard.setOnClickListener(this::exitFlow);

                                                    // Enables confirm on any non-empty text without
                                                    // trimming. For example, two spaces enable the
                                                    // button, but submitPin trims them to length 0 and
                                                    // shows the empty-PIN dialog instead of logging in.
                                                    viewBinding.pinCodeEditText.addTextChangedListener(new TextWatcher() {

                                                        @Override
                                                        public void onTextChanged(final CharSequence sequence, final int start, final int before,
                                                                                  final int count) {
                                                            if (sequence.length() > 0) {
                                                                viewBinding.confirmButton.setNormalState();
                                                            } else {
                                                                viewBinding.confirmButton.setDisabledState();
                                                            }
                                                        }

                                                        @Override
                                                        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                                                                      final int after) {
                                                            // Not used
                                                        }

                                                        @Override
                                                        public void afterTextChanged(final Editable s) {
                                                            // Not used
                                                        }

                                                    });

                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Empty by default. It is called once from onCreate with the fresh binding, before the content
     * view is set.
     */
    public void configureLayout(LoginViewBinding viewBinding) {
        // Hook for subclasses to adjust the layout
    }

    /**
     * Asks the eKYC wrapper server, through the user manager, for the reset-PIN commitment status
     * of the stored UUID. The reply (or USER_NOT_REGISTERED, with no request sent) reaches the
     * screen's KycResetPinCallback.
     */
    private void startResetPin(View view) {
        applySecureFlags(viewBinding.confirmButton);
        UserManagerImpl.getUserManager().getResetPinCommitmentStatus(new KycResetPinCallback(this));
    }

    /**
     * Checks registration again, then rejects a blank PIN with an error dialog; otherwise it hands
     * the PIN characters to the authenticator, and LoginCallback receives the outcome.
     */
    private void submitPin(View view) {
        if (!MSAU.getInstance().getUserManager().isUserRegistered()) {
            Toast.makeText(LoginActivity.this, ResourceIds.string.msau_error_message_user_not_registered, Toast.LENGTH_SHORT).show();
            return;
        }

        final Editable pinCode = viewBinding.pinCodeEditText.getText();

        // requireNonNull fails fast if the field returns no Editable. The PIN is passed on as a
        // char array with surrounding whitespace removed.
        final char[] pinCodeChar = Objects.requireNonNull(pinCode).toString().trim().toCharArray();
        if (pinCodeChar.length == 0) {
            AndroidUIUtil.showErrorDialogUIThread(LoginActivity.this, getString(ResourceIds.string.msau_error_message_sign_request_empty_pincode));
        } else {
            applySecureFlags(viewBinding.confirmButton);
            // The return value is discarded. The next line reads the static instance field
            // directly, so that field must already be set at this point.
            UserManagerImpl.getInstance();
            UserManagerImpl.instance.authenticator.login(pinCodeChar, new LoginCallback(this));
        }
    }

    /**
     * Closes this activity.
     */
    public void cancel(View view) {
        finish();
    }

    /**
     * Unlike cancel, which only calls finish, this reports USER_SELECTED through finishWithCause.
     */
    private void exitFlow(View view) {
        finishWithCause(ExitCause.USER_SELECTED);
    }

    /**
     * Returns the insets unchanged after padding, so child views still receive them.
     */
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 201 with RESULT_OK carries the OTP in OTP_EXTRA. With eKYC on and no tracking code yet,
        // a prepared IssueCertInfo and the RESET_PIN action go to the eKYC info screen under 205;
        // otherwise PIN setting starts directly. Results with other codes are ignored.
        if (requestCode == 201 &&
                resultCode == RESULT_OK) {
            otpCode = data.getStringExtra("OTP_EXTRA");
            IssueCertInfo issueCertInfo = new IssueCertInfo();

            if (ekycEnabled && ekycTrackingCode == null) {
                issueCertInfo = PaymentActivity.prepareCertInfo(issueCertInfo);

                Intent issueIntent = new Intent(this, IssueCertInfoFirstStepActivity.class);

                issueIntent.putExtra("USER_ACTION_EXTRA_NAME", SetPinCodeActivity.SetPinAction.RESET_PIN);
                issueIntent.putExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME", issueCertInfo);

                startActivityForResult(issueIntent, 205);

            } else {
                // A missing tracking code is sent as an empty string, never null.
                startSetPinCode(LoginActivity.this,
                        ekycTrackingCode != null ? ekycTrackingCode : "",
                        otpCode
                );
            }
        } else if (requestCode == 205 &&
                resultCode == RESULT_OK) {
            // Stores the returned tracking code so that later OTP results skip eKYC, then starts
            // PIN setting with it and the saved otpCode. A null data intent does nothing.
            if (data != null) {
                String ekycTrackingCode = data.getStringExtra("EKYC_TRACKING_CODE_EXTRA_NAME");

                this.ekycTrackingCode = ekycTrackingCode;

                startSetPinCode(LoginActivity.this,
                        ekycTrackingCode != null ? ekycTrackingCode : "",
                        otpCode
                );
            }
        } else if (requestCode == 300 &&
                resultCode == RESULT_OK) {

            // 300 is the OK result from SetPinCodeActivity. The status observer, if one is
            // registered, hears LOGGED_IN before the screen closes with SESSION_COMPLETED.
            if (MSAU.getInstance().getUserStatusObserver() != null) {
                MSAU.getInstance().getUserStatusObserver()
                        .onStatusChanged(AccountState.LOGGED_IN);
            }

            finishWithCause(ExitCause.SESSION_COMPLETED);
        }
    }

    /**
     * Static, so any activity can start PIN setting. The result returns to the given activity
     * under request code 300, so that caller must handle 300 itself, as this class does.
     */
    public static void startSetPinCode(Activity activity, String ekycTrackingCode, String otpCode) {
        Intent issueIntent = new Intent(activity, SetPinCodeActivity.class);

        issueIntent.putExtra("USER_ACTION_EXTRA_NAME", SetPinCodeActivity.SetPinAction.RESET_PIN);
        issueIntent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", ekycTrackingCode);
        issueIntent.putExtra("OTP_EXTRA", otpCode);

        activity.startActivityForResult(issueIntent, 300);
    }
}
