/*
 * This is the second screen of certificate-issuance data entry. It shows the Latin first name,
 * Latin last name and email, filled from the incoming IssueCertInfo, with any non-empty values
 * from the SDK registration info taking priority. On confirm, the typed values are written back
 * into that object and validated. The screen then opens the signature screen (request 201) when
 * the session listener has autoStart set, and otherwise goes straight to the processing screen
 * (request 202). In the reset-PIN action all three fields are hidden and the login check on resume
 * is skipped.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.activity.OnBackPressedCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.WeakHashMap;

import org.elvatro.LockTitleBinding;
import org.elvatro.SessionAwareActivity;
import org.elvatro.SessionOptions;
import org.elvatro.EkycSession;
import org.elvatro.UserManagerDelegate;
import org.elvatro.VerificationBinding;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.IssueCertProcessingActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

import androidx.viewbinding.ViewBindings;

import encoding.Base64Utils;

public class IssueCertInfoSecondStepActivity extends SessionAwareActivity {

    /**
     * This object is read from the intent in onCreate and edited in place by the prefill, by
     * saveAndContinue and by the signature result. It is then handed to the processing screen.
     */
    public IssueCertInfo issueCertInfo;
    /**
     * This value is read from the intent in onCreate. It supplies the header title, and its
     * RESET_PIN value changes field visibility and the resume check.
     */
    public SetPinCodeActivity.SetPinAction userAction;
    public VerificationBinding views;
    /**
     * An enabled callback with an empty body takes every back press from the dispatcher, so system
     * back does nothing on this screen.
     */
    public OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {}
    };


    public IssueCertInfoSecondStepActivity() {
    }




    /**
     * The header back button goes through the same dispatcher, so it also reaches the empty
     * backPressCallback above.
     */
    private void goBack(View view) {
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    private void exit(View view) {
        this.finishWithCause(ExitCause.USER_SELECTED);
    }

    public final void startProcessing() {
        // The processing screen gets every extra this screen received.
        Intent intent = new Intent(this, IssueCertProcessingActivity.class);
        intent.putExtras(getIntent());
        // Sending the edited object under the same key replaces the copy that putExtras just
        // brought over from the incoming intent.
        intent.putExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME", issueCertInfo);
        // Result code 110 from this request is handled in onActivityResult. Other results from
        // request 202 are ignored.
        this.startActivityForResult(intent, 202);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 110 is checked before the request code, so it is passed up and closes this
        // screen whichever child returned it.
        if (resultCode == 110) {
            setResult(110);
            finish();
        } else if (requestCode == 201 && resultCode == -1) {
            // The signature image is not returned in the result intent. It is read from the
            // registered user's stored preferences.
            IUserPreference userPreference = ((UserManagerDelegate)UserManagerImpl.getInstance()).delegate.getRegisteredUserPreference();
            if (userPreference.getPhysicalSignatureBase64BmpImage() != null) {
                // The stored Base64 bitmap is decoded to raw bytes before it is attached.
                byte[] seal = Base64Utils.decode(userPreference.getPhysicalSignatureBase64BmpImage());
                issueCertInfo.setHumanSignatureBitmapImage(seal);
            } else {
                // Clearing the field keeps a signature from an earlier attempt from being sent
                // when none is stored now.
                issueCertInfo.setHumanSignatureBitmapImage(null);
            }

            this.startProcessing();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAction = (SetPinCodeActivity.SetPinAction)this.getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
        // Each required child view is looked up in a fixed order. Before each lookup, id is set to
        // the view being looked for, so a missing view leaves its own id in place for the
        // exception message after the nested checks. For example, if email_et is absent, the
        // message names email_et.
        View v = this.getLayoutInflater().inflate(R.layout.activity_issue_cert_user_info_second_step_msau, null, false);
        int id = R.id.actionDescriptionTextview;
        TextView actionDescriptionTextview = (TextView)ViewBindings.findChildViewById(v, id);
        if (actionDescriptionTextview != null) {
            id = R.id.confirm;
            CustomButton confirmButton = (CustomButton)ViewBindings.findChildViewById(v, id);
            if (confirmButton != null) {
                id = R.id.email_et;
                EditText emailEditText = (EditText)ViewBindings.findChildViewById(v, id);
                if (emailEditText != null) {
                    id = R.id.email_ti;
                    MsauTextInputLayout emailInputLayout = (MsauTextInputLayout)ViewBindings.findChildViewById(v, id);
                    if (emailInputLayout != null) {
                        id = R.id.family_et;
                        EditText familyEditText = (EditText)ViewBindings.findChildViewById(v, id);
                        if (familyEditText != null) {
                            id = R.id.family_ti;
                            MsauTextInputLayout familyInputLayout = (MsauTextInputLayout)ViewBindings.findChildViewById(v, id);
                            if (familyInputLayout != null) {
                                id = R.id.header;
                                View headerView = ViewBindings.findChildViewById(v, id);
                                if (headerView != null) {
                                    // The header is a separate layout, bound on its own to reach
                                    // its title, back button and exit card.
                                    LockTitleBinding headerBinding = LockTitleBinding.bind(headerView);
                                    id = R.id.name_et;
                                    EditText nameEditText = (EditText)ViewBindings.findChildViewById(v, id);
                                    if (nameEditText != null) {
                                        id = R.id.name_ti;
                                        MsauTextInputLayout nameInputLayout = (MsauTextInputLayout)ViewBindings.findChildViewById(v, id);
                                        if (nameInputLayout != null) {
                                            id = R.id.nestedScrollView;
                                            ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(v, id);
                                            if (scrollView != null) {
                                                id = R.id.timerTextView2;
                                                TimerTextView timerTextView = (TimerTextView)ViewBindings.findChildViewById(v, id);
                                                if (timerTextView != null) {
                                                    ConstraintLayout root = (ConstraintLayout)v;
                                                    this.views = new VerificationBinding(root, actionDescriptionTextview, confirmButton, emailEditText, emailInputLayout, familyEditText, familyInputLayout, headerBinding, nameEditText, nameInputLayout, scrollView, timerTextView);
                                                    // The content view is set before the insets
                                                    // listener, back callback and text are wired onto
                                                    // the bound views.
                                                    this.setContentView(root);
                                                    ConstraintLayout v1 = views.root;
                                                    ViewCompat.setOnApplyWindowInsetsListener(v1, IssueCertInfoSecondStepActivity::applyWindowInsets);
                                                    this.getOnBackPressedDispatcher().addCallback(backPressCallback);
                                                    AndroidSdkContext androidSdkContext = (AndroidSdkContext)SdkContext.instance;
                                                    // This session supplies the page and button colours
                                                    // here and, through allowSkip, whether the email
                                                    // field is shown.
                                                    EkycSession config = androidSdkContext.listener.session;
                                                    String actionDescription = this.getString(this.userAction.titleResId);
                                                    this.views.progressView.title.setText(actionDescription);
                                                    if (config.pageBackgroundColor != null) {
                                                        // The page background colour is a resource id, and
                                                        // it is applied only when the session sets one. The
                                                        // button tint below is applied without a null check.
                                                        this.views.root.setBackgroundColor(this.getResources().getColor(config.pageBackgroundColor));
                                                    }
                                                    this.views.progressView.backButton.setImageTintList(ContextCompat.getColorStateList(this, config.buttonBackgroundColor));
                                                    this.views.progressView.backButton.setOnClickListener((x) -> this.goBack(x));
                                                    this.views.submitButton.setOnClickListener((x) -> this.saveAndContinue(x));
                                                    // The ordinal of the current MSAU session kind picks
                                                    // the header button. The value 8 is View.GONE and 0
                                                    // is View.VISIBLE.
                                                    int ordinal = MSAU.getInstance().getMsauSession().ordinal();
                                                    int hidden = 8;
                                                    // The first two session kinds swap the back button for the close button
                                                    if (ordinal == 0 || ordinal == 1) {
                                                        this.views.progressView.backButton.setVisibility(8);
                                                        this.views.progressView.exitCard.setVisibility(0);
                                                    }

                                                    this.views.progressView.exitCard.setOnClickListener((x) -> this.exit(x));
                                                    // The label repeats the action title inside a
                                                    // localised sentence asking for the following
                                                    // details.
                                                    this.views.label.setText(this.getString(R.string.msau_to_certification_issuance_enter_the_following_format, new Object[]{actionDescription}));
                                                    // The incoming intent must carry this object. The
                                                    // prefill and the setText calls below use it without
                                                    // a null check.
                                                    this.issueCertInfo = (IssueCertInfo)this.getIntent().getSerializableExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME");
                                                    // Registration values replace the intent's values
                                                    // field by field, and only when they are non-null
                                                    // and non-empty. For example, a registration email
                                                    // of "" keeps the email from the intent.
                                                    if (MSAU.getInstance().getRegistrationInfo() != null && MSAU.getInstance().getRegistrationInfo().getIssueCertInfo() != null) {
                                                        if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getFirstNameLatin() != null && !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getFirstNameLatin().isEmpty()) {
                                                            this.issueCertInfo.setFirstNameLatin(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getFirstNameLatin());
                                                        }

                                                        if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getLastNameLatin() != null && !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getLastNameLatin().isEmpty()) {
                                                            this.issueCertInfo.setLastNameLatin(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getLastNameLatin());
                                                        }

                                                        if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getEmail() != null && !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getEmail().isEmpty()) {
                                                            this.issueCertInfo.setEmail(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getEmail());
                                                        }
                                                    }

                                                    // allowSkip alone decides whether the email field
                                                    // starts visible. The reset-PIN check below can
                                                    // still hide it.
                                                    if (((AndroidSdkContext)SdkContext.instance).listener.session.allowSkip) {
                                                        this.views.emailInput.setVisibility(0);
                                                    } else {
                                                        this.views.emailInput.setVisibility(8);
                                                    }

                                                    this.views.codeInput.setText(this.issueCertInfo.getFirstNameLatin());
                                                    this.views.passwordInput.setText(this.issueCertInfo.getLastNameLatin());
                                                    this.views.emailInput.setText(this.issueCertInfo.getEmail());
                                                    // In reset-PIN mode all three fields become GONE.
                                                    // Otherwise each keeps the visibility it already
                                                    // has, so email still follows allowSkip.
                                                    this.views.emailInput.setVisibility(this.isResetPin() ? 8 : this.views.emailInput.getVisibility());
                                                    this.views.codeInput.setVisibility(this.isResetPin() ? 8 : this.views.codeInput.getVisibility());
                                                    this.views.passwordInput.setVisibility(!this.isResetPin() ? this.views.passwordInput.getVisibility() : hidden);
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

        String missingId = "Missing required view with ID: ".concat(v.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs on every resume except in the reset-PIN action.
        if (!SetPinCodeActivity.SetPinAction.RESET_PIN.equals(userAction)) {
            ensureLoggedIn();
        }

    }

    public final boolean isResetPin() {
        return SetPinCodeActivity.SetPinAction.RESET_PIN.equals(this.userAction);
    }

    private void saveAndContinue(View view) {
        // codeInput holds the first name and passwordInput the last name, matching the order used
        // to fill them in onCreate.
        String firstName = this.views.codeInput.getText().toString();
        String lastName = this.views.passwordInput.getText().toString();
        String email = this.views.emailInput.getText().toString();
        // The fields are written before validation, so the object keeps the typed values even when
        // validation fails and the user stays here.
        this.issueCertInfo.setFirstNameLatin(firstName);
        this.issueCertInfo.setLastNameLatin(lastName);
        this.issueCertInfo.setEmail(email);
        SessionOptions sessionMode = ((AndroidSdkContext)SdkContext.instance).listener;
        try {
            UserManagerImpl.getInstance();
            // Validated before navigating; if a check throws, the error dialog is shown and the
            // screen stays put.
            UserManagerImpl.instance.certIssuer.validateCertInfo(this.issueCertInfo);
            // With autoStart, processing waits for the signature screen: its RESULT_OK arrives in
            // onActivityResult, which attaches the stored signature and then calls
            // startProcessing.
            if (sessionMode.autoStart) {
                Intent intent = new Intent(this, HumanSignatureActivity.class);
                intent.putExtras(getIntent());
                startActivityForResult(intent, 201);
            } else {
                this.startProcessing();
            }
        } catch (MSAUSDKException exception) {
            AndroidUIUtil.showErrorDialogUIThread(this, exception);
        }

    }

    // Applies the window insets as padding of the view
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unconsumed, so child views still receive them after the root
        // takes them as padding.
        return windowInsets;
    }
}
