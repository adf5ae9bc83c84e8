/*
 * Collects the national ID, national card serial and birth date for certificate issuance,
 * validates them, and runs an eKYC check through a provider picked from the SDK session's list.
 * onCreate binds the views and reads the action and the IssueCertInfo from the intent, setupViews
 * prefills the form, and the confirm button leads to submitForm, which validates and then calls
 * startEkycFlow. A custom provider runs its own activity. The embedded provider first prepares
 * settings, then records a video in VideoAuthActivity and resolves the result through observer
 * callbacks, and both kinds report back through resultLauncher. The fields issueCertInfo,
 * ekycProvider, ekycState and ekycStartTime are shared across these steps, and onSettingsPrepared
 * and onEkycResult check ekycState so late callbacks do nothing. A success ends with
 * SESSION_COMPLETED in an EKYC session, and otherwise goes through finishWithTrackingCode, which
 * returns the code for a PIN reset or opens IssueCertInfoSecondStepActivity.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.activity.OnBackPressedCallback;

import androidx.activity.result.ActivityResultLauncher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.WeakHashMap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.elvatro.PersianDatePickerHandler;
import org.elvatro.SessionAwareActivity;
import org.elvatro.InputResult;
import org.elvatro.InputValidator;
import org.elvatro.LockTitleBinding;
import org.elvatro.NationalCardSerialConfirmDialog;
import org.elvatro.ProfileFormBinding;
import org.elvatro.SessionOptions;
import org.elvatro.EkycSession;
import org.elvatro.UserManagerDelegate;
import org.elvatro.android.persiandatepicker.PersianDatePickerDialog;
import org.elvatro.android.persiandatepicker.date.PersianDate;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycResult;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycSettings;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycUserInfo;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.ICustomEkycProvider;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IEkycProvider;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SessionType;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.config.types.DateEntryType;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;

import androidx.viewbinding.ViewBindings;

public class IssueCertInfoFirstStepActivity extends SessionAwareActivity {

    /**
     * Read from the USER_ISSUE_CERT_INFO_EXTRA_NAME intent extra in onCreate and then changed in
     * place: setupViews prefills it from the registration info, the birth date watcher sets the
     * three birth fields, and submitForm copies the national ID and serial from the inputs before
     * validating.
     */
    public IssueCertInfo issueCertInfo;

    /**
     * Read from USER_ACTION_EXTRA_NAME in onCreate. Its titleResId gives the header title.
     * RESET_PIN skips the login check in onResume and makes finishWithTrackingCode return a result
     * instead of opening the second step.
     */
    public SetPinCodeActivity.SetPinAction userAction;

    /**
     * Provider chosen by the latest startEkycFlow call; resultLauncher reads it to decide how to
     * handle an activity result, so its type selects the result path.
     */
    public IEkycProvider ekycProvider;

    /**
     * Progress of the current eKYC attempt, null when none is running. It is volatile so a value
     * written on one thread is visible to observer callbacks on another. Errors and timeouts reset
     * it to null, which makes later settings or result callbacks do nothing.
     */
    public volatile EkycState ekycState = null;
    /**
     * Wall-clock millis at which the embedded eKYC last resolved; submitForm treats EKYC_RESOLVED
     * as still valid for 20 minutes after this time.
     */
    public long ekycStartTime;

    public ProfileFormBinding binding;

    /**
     * Keyboard-mode formatter for the birth date field (nameInput, bound to birth_date_et).
     * setupViews attaches it only when the date entry type is KEYBOARD.
     */
    public TextWatcher birthDateWatcher = new TextWatcher() {
        // Last text this watcher wrote. Because setText inside onTextChanged fires the watcher
        // again, the equality check against this value stops the recursion.
        String lastText = "";
        final PersianDate persianDate = new PersianDate();

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reformat the typed digits as yyyy/MM/dd and keep the birth date fields in sync
            if (!charSequence.toString().equals(lastText)) {
                // Both strings keep only digits. The pattern drops every non-digit and every dot,
                // so the slashes and dash placeholders never count as input.
                String beforeInputText = lastText.replaceAll("[^\\d.]|\\.", "");
                String inputStr = charSequence.toString().replaceAll("[^\\d.]|\\.", "");
                // The cursor goes after the last typed digit, moved one further for each slash
                // already passed. Example: the 4 digits "1370" give 4, plus one at index 4, so 5,
                // just after the first slash; 6 digits give 8.
                int cursorPosition = inputStr.length();
                for (int index = 4; index <= inputStr.length() && index < 8; index += 2) {
                    cursorPosition++;
                }
                // The same digits as before means only a separator or placeholder was deleted, so
                // the cursor steps back one place.
                if (inputStr.equals(beforeInputText)) {
                    cursorPosition--;
                }
                String birthDateString;
                // Fewer than eight digits: the rest is filled with dashes and the stored birth
                // date is cleared to -1, so the date checks in submitForm fail. Example: "137"
                // becomes "137-----" and is shown as "137-/--/--".
                if (inputStr.length() < 8) {
                    birthDateString = inputStr + "--------".substring(inputStr.length());
                    issueCertInfo.setBirthYear(-1);
                    issueCertInfo.setBirthMonth(-1);
                    issueCertInfo.setBirthDayOfMonth(-1);
                } else {
                    // Eight or more digits: year, month and day come from the first eight, and any
                    // further digits are dropped. Month is capped at 12 and set to -1 below 1,
                    // year is clamped to 1300..1402, and day is capped at the month length from
                    // PersianDate. Example: "12991305" gives year 1300, month 12, day 5, shown as
                    // "1300/12/05".
                    int year = Integer.parseInt(inputStr.substring(0, 4));
                    int month = Integer.parseInt(inputStr.substring(4, 6));
                    int day = Integer.parseInt(inputStr.substring(6, 8));
                    month = (month < 1) ? -1 : Math.min(month, 12);
                    persianDate.setShMonth(month - 1);
                    year = (year < 1300) ? 1300 : Math.min(year, 1402);
                    persianDate.setShYear(year);
                    day = (day < 1) ? -1 : Math.min(day, persianDate.getMonthDays(year, month));
                    // After the clamp the year always has four digits, and %02d makes month and
                    // day two characters each (a -1 prints as "-1", also two), which the 4/2/2
                    // slicing below relies on.
                    birthDateString = String.format(Locale.getDefault(), "%02d%02d%02d", year, month, day);
                    issueCertInfo.setBirthYear(year);
                    issueCertInfo.setBirthMonth(month);
                    issueCertInfo.setBirthDayOfMonth(day);
                }
                birthDateString = birthDateString.substring(0, 4) + "/" + birthDateString.substring(4, 6) + "/" + birthDateString.substring(6, 8);
                cursorPosition = Math.max(cursorPosition, 0);
                // lastText is set before setText so the nested onTextChanged call sees equal text
                // and returns at once.
                lastText = birthDateString;
                binding.nameInput.setText(birthDateString);
                // The cursor is clamped to the text length so setSelection never gets a position
                // past the end.
                binding.nameInput.setSelection(Math.min(cursorPosition, lastText.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Requires the USER_ACTION_EXTRA_NAME and USER_ISSUE_CERT_INFO_EXTRA_NAME extras, since the
     * action's title is read during setup and setupViews writes into the IssueCertInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAction = (SetPinCodeActivity.SetPinAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
        // Views are looked up one by one, each nested in the previous null check. id always holds
        // the ID being looked up, so when any lookup returns null, control falls through to the
        // exception below with that view's resource name.
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_issue_cert_user_info_first_step_msau, null, false);
        int id = ResourceIds.id.actionDescriptionTextview;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = ResourceIds.id.birth_date_et;
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput != null) {
                id = ResourceIds.id.birth_date_ti;
                MsauTextInputLayout nameLabel = (MsauTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                if (nameLabel != null) {
                    id = ResourceIds.id.confirm;
                    CustomButton submitButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                    if (submitButton != null) {
                        id = ResourceIds.id.header;
                        View progressView = ViewBindings.findChildViewById(rootView, id);
                        if (progressView != null) {
                            LockTitleBinding progressViewBinding = LockTitleBinding.bind(progressView);
                            id = ResourceIds.id.national_card_series_et;
                            EditText codeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (codeInput != null) {
                                id = ResourceIds.id.national_card_series_ti;
                                MsauTextInputLayout codeLabel = (MsauTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                if (codeLabel != null) {
                                    id = ResourceIds.id.national_code_et;
                                    EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                                    if (phoneInput != null) {
                                        id = ResourceIds.id.national_code_ti;
                                        MsauTextInputLayout phoneLabel = (MsauTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (phoneLabel != null) {
                                            id = ResourceIds.id.nestedScrollView;
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                id = ResourceIds.id.timerTextView2;
                                                TimerTextView timerTextView = (TimerTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (timerTextView != null) {
                                                    // Argument order matters: phoneInput is
                                                    // national_code_et (the national ID), codeInput is
                                                    // national_card_series_et (the serial), and
                                                    // nameInput is birth_date_et.
                                                    binding = new ProfileFormBinding((ConstraintLayout) rootView, label, nameInput, nameLabel, submitButton, progressViewBinding, phoneInput, phoneLabel, codeInput, codeLabel, scrollView, timerTextView);
                                                    setContentView(rootView);
                                                    ViewCompat.setOnApplyWindowInsetsListener(binding.root, (view, insets) -> applySystemBarInsets(view, insets));
                                                    // With this callback registered, both the system
                                                    // back gesture and onBackClick end in
                                                    // handleOnBackPressed.
                                                    getOnBackPressedDispatcher().addCallback(backPressCallback);

                                                    // Styling comes from the SDK-wide session.
                                                    // pageBackgroundColor is optional and is used as a
                                                    // color resource ID, and buttonBackgroundColor tints
                                                    // the back button.
                                                    EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;

                                                    String mActionName = getString(userAction.titleResId);
                                                    binding.progressView.title.setText(mActionName);
                                                    if (theme.pageBackgroundColor != null) {
                                                        binding.root.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor.intValue()));
                                                    }
                                                    binding.progressView.backButton.setImageTintList(ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));
                                                    binding.submitButton.setOnClickListener(v -> onConfirmClick(v));
                                                    binding.label.setText(getString(ResourceIds.string.msau_to_certification_issuance_enter_the_following_format,
                                                            mActionName));
                                                    // issueCertInfo must be read before setupViews,
                                                    // which copies prefilled values into it and fills
                                                    // the inputs from it.
                                                    issueCertInfo = (IssueCertInfo) getIntent().getSerializableExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME");
                                                    ekycState = null;
                                                    setupViews();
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
        // Reached only when a lookup returned null; id still names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Except for a PIN reset, the login check runs on every resume, including returns from the
     * eKYC activities.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!SetPinCodeActivity.SetPinAction.RESET_PIN.equals(userAction)) {
            ensureLoggedIn();
        }
    }

    /**
     * Dispatching instead of finishing directly makes backPressCallback apply the same rules as
     * the system back button.
     */
    private void onBackClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Handles back navigation: ignored while the exit card is shown, otherwise goes to the menu
     * for a logged-in user or finishes the activity.
     */
    public OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (binding.progressView.exitCard.getVisibility() == View.GONE) {
                if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
                    navigateToMenu(IssueCertInfoFirstStepActivity.this);
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Exit card handler; ends the flow with USER_SELECTED as the cause.
     */
    private void onCancelClick(View view) {
        finishWithCause(ExitCause.USER_SELECTED);
    }

    private void onConfirmClick(View view) {
        submitForm();
    }

    /**
     * Copies the inputs into issueCertInfo, validates them and starts eKYC. Each failed check
     * shows one error dialog and stops there.
     */
    public void submitForm() {

        String phoneNum = binding.phoneInput.getText().toString();
        String codeActivity = binding.codeInput.getText().toString();

        // The national ID comes from phoneInput and the serial from codeInput. They are stored
        // before validation so checkPreconditions sees the current values.
        issueCertInfo.setNationalId(phoneNum);
        issueCertInfo.setNationalCardSerial(codeActivity);

        // Any MSAUSDKException from checkPreconditions is shown as a dialog, and no validation or
        // eKYC step runs.
        try {
            UserManagerImpl.getInstance();
            UserManagerImpl.instance.certIssuer.checkPreconditions(issueCertInfo);

            SessionOptions session = ((AndroidSdkContext) SdkContext.instance).listener;

            // An eKYC resolved in this activity counts for 1200 seconds. Example: resolved 19
            // minutes ago gives 1140 ≤ 1200, so it is valid; at 21 minutes it is not. Integer
            // division truncates, so 1200.9 seconds still counts.
            boolean hasValidEkycState = (EkycState.EKYC_RESOLVED.equals(ekycState)) && ((System.currentTimeMillis() - ekycStartTime) / 1000) <= 20 * 60;
            // With providers configured and no recent eKYC, the serial and birth date are checked
            // here and the national ID is not checked by InputValidator. Otherwise the national ID
            // and birth date are checked and the serial is not.
            if (!session.providers.isEmpty() && !hasValidEkycState) {
                String serial = issueCertInfo.getNationalCardSerial();
                // Accepts a digit, one letter and eight digits (10 characters, e.g. "1A12345678"),
                // or eight or more digits only (e.g. "12345678"). A null serial fails.
                if (serial != null && serial.matches("[0-9]{1}[a-zA-Z]{1}[0-9]{8}|[0-9]{8,}")) {
                    // A birth date counts as entered when all three parts are positive; the
                    // watcher stores -1 for incomplete input.
                    if (issueCertInfo.getBirthDayOfMonth() > 0 && issueCertInfo.getBirthMonth() > 0 && issueCertInfo.getBirthYear() > 0) {
                        String nationalCardSerial = issueCertInfo.getNationalCardSerial();
                        // Only a lowercase letter opens the confirm dialog: "1a12345678" shows it,
                        // while "1A12345678" goes straight to eKYC. The dialog's result continues
                        // in onNationalCardSerialChanged.
                        if (nationalCardSerial.matches(".*[a-z].*")) {
                            NationalCardSerialConfirmDialog nationalCardSerialConfirmDialog = new NationalCardSerialConfirmDialog(this);
                            nationalCardSerialConfirmDialog.showSerials(issueCertInfo.getNationalCardSerial(), result -> {
                                onNationalCardSerialChanged(result);
                            });
                            nationalCardSerialConfirmDialog.show();
                        } else {
                            startEkycFlow();
                        }
                    } else {
                        AndroidUIUtil.showErrorDialogUIThread(this, getString(ResourceIds.string.msau_error_message_invalid_birth_date));
                    }
                } else {
                    AndroidUIUtil.showErrorDialogUIThread(this, getString(ResourceIds.string.msau_error_message_invalid_national_card_serial));
                }
            } else {
                // This branch runs when no provider is configured or a resolved eKYC is under 20
                // minutes old. It still calls startEkycFlow, which ends at once with a null
                // tracking code when the provider list is empty.
                if (InputValidator.isValidNationalCode(issueCertInfo.getNationalId())) {
                    if (issueCertInfo.getBirthDayOfMonth() > 0 && issueCertInfo.getBirthMonth() > 0 && issueCertInfo.getBirthYear() > 0) {
                        startEkycFlow();
                    } else {
                        AndroidUIUtil.showErrorDialogUIThread(this, getString(ResourceIds.string.msau_error_message_invalid_birth_date));
                    }
                } else {
                    AndroidUIUtil.showErrorDialogUIThread(this, getString(ResourceIds.string.msau_error_message_invalid_national_id));
                }
            }
        } catch (MSAUSDKException e) {
            AndroidUIUtil.showErrorDialogUIThread(this, e);
        }
    }

    /**
     * Branches on the chosen provider's type. A custom provider opens its own activity, no
     * provider ends the step with a null tracking code, and the embedded provider prepares
     * settings asynchronously. A provider of any other type starts nothing.
     */
    public final void startEkycFlow() {
        // Requires a registered user preference; its phone number goes into EkycUserInfo together
        // with issueCertInfo.
        IUserPreference phoneNumber = ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.getRegisteredUserPreference();
        EkycUserInfo ekycUserInfo = new EkycUserInfo(issueCertInfo, phoneNumber.getPhoneNum());
        IEkycProvider selectedProvider = null;
        try {
            // Pick one of the configured providers at random
            List<IEkycProvider> ekycProviders = ((AndroidSdkContext) SdkContext.instance).listener.providers;
            // If the list is empty, the exception is swallowed and ekycProvider becomes null, so
            // the flow continues without eKYC and a null tracking code.
            selectedProvider = ekycProviders.get(Math.abs(new Random(System.currentTimeMillis()).nextInt()) % ekycProviders.size());
        } catch (Exception e) {
        }
        // Example pick: with three providers and a random value of 7, 7 % 3 selects index 1.
        this.ekycProvider = selectedProvider;
        // The state becomes INIT before branching, and startState keeps that value for the
        // EkycTimeoutTask started below.
        EkycState startState = this.ekycState = EkycState.INIT;
        if (ekycProvider instanceof ICustomEkycProvider) {
            Intent intent = ((ICustomEkycProvider) ekycProvider).createCustomEkycActivityIntent(this, ekycUserInfo);
            // The provider's activity also receives every extra this activity was started with.
            intent.putExtras(getIntent());
            resultLauncher.launch(intent);
        } else if (ekycProvider == null) {
            finishWithTrackingCode(null);
        } else if (ekycProvider instanceof IMssEmbeddedEkycProvider) {
            // While settings are prepared, applySecureFlags runs on the submit button. Each
            // callback of the observer below clears FLAG_NOT_TOUCHABLE on the window and hides the
            // button's loading state before doing anything else.
            applySecureFlags(binding.submitButton);
            IMssEmbeddedEkycProvider embeddedEkycProvider = (IMssEmbeddedEkycProvider) ekycProvider;
            IMssEmbeddedEkycProvider.EkycSettingsObserver settingsObserver = new IMssEmbeddedEkycProvider.EkycSettingsObserver() {
                @Override
                public void onGetCaptchaFailed(String errorMsg) {
                    CustomButton button = binding.submitButton;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    button.hideLoading();
                    // Resetting to null lets the user submit again and makes a late
                    // onSettingsPrepared do nothing.
                    ekycState = null;
                    AndroidUIUtil.showErrorDialogUIThread(IssueCertInfoFirstStepActivity.this, errorMsg);
                }

                @Override
                public void onSettingsPrepared(EkycSettings ekycSettings) {
                    CustomButton button = binding.submitButton;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    button.hideLoading();
                    // Only the first settings result after INIT opens the video screen. If a
                    // timeout or error has already reset the state, or settings arrive twice, the
                    // later call is ignored.
                    if (EkycState.INIT.equals(ekycState)) {
                        ekycState = EkycState.EKYC_SETTINGS_PREPARED;
                        Intent intent = new Intent(IssueCertInfoFirstStepActivity.this, VideoAuthActivity.class);
                        // VideoAuthActivity gets the original extras plus the prepared settings
                        // under EKYC_SETTINGS.
                        intent.putExtras(getIntent());
                        intent.putExtra("EKYC_SETTINGS", ekycSettings);
                        resultLauncher.launch(intent);
                    }
                }

                @Override
                public void onEkycSkipped() {
                    CustomButton button = binding.submitButton;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    button.hideLoading();
                    // Skipping eKYC continues the flow with a null tracking code.
                    finishWithTrackingCode(null);
                }

                @Override
                public void onTimeout() {
                    CustomButton button = binding.submitButton;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    button.hideLoading();
                    // On timeout the state goes back to null and a toast is shown, so the user can
                    // submit again.
                    showEkycErrorAndReset(EkycErrorType.EKYC_SETTINGS_PREPARING_TIMEOUT);
                }
            };
            // The provider call comes first, then the timeout task starts with the INIT state
            // captured above and the same observer.
            embeddedEkycProvider.prepareEkycSettings(this, ekycUserInfo, settingsObserver);
            EkycTimeoutTask ekycTimeoutTask = new EkycTimeoutTask(this, startState, settingsObserver);
            ekycTimeoutTask.execute();
        }
    }

    /**
     * Clears the attempt so a new submit can start eKYC again, and shows the error text as a long
     * toast.
     */
    private void showEkycErrorAndReset(EkycErrorType ekycAuthErrorType) {
        ekycState = null;
        Toast.makeText(this, ekycAuthErrorType.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Handles the result of the eKYC activity started for the selected provider.
     * For the embedded provider the recorded video is passed on to obtain the eKYC result.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            activityResult -> {
                // The launcher is registered in a field initializer, which runs while the activity
                // is constructed and before it starts, as registerForActivityResult requires.
                // Results that arrive with no provider selected are dropped.
                if (ekycProvider != null) {
                    if (ekycProvider instanceof ICustomEkycProvider) {
                        ICustomEkycProvider customEkycProvider = (ICustomEkycProvider) ekycProvider;
                        // A custom provider's result is handled only when the result code equals
                        // the provider's request code. Any other code is ignored and ekycState
                        // stays INIT.
                        if (customEkycProvider.getRequestCode() == activityResult.getResultCode()) {
                            EkycResult ekycResult = customEkycProvider.onActivityResult(this, activityResult.getResultCode(), activityResult.getData());
                            // No error type means success. In an EKYC session the activity
                            // finishes with SESSION_COMPLETED and the receipt is not passed on;
                            // otherwise the receipt becomes the tracking code.
                            if (ekycResult.getEkycAuthErrorType() == null) {
                                String trackingCode = ekycResult.getTrackingReceipt();
                                if (MSAU.getInstance().getMsauSession() == SessionType.EKYC) {
                                    finishWithCause(ExitCause.SESSION_COMPLETED);
                                } else {
                                    finishWithTrackingCode(trackingCode);
                                }
                            } else {
                                showEkycError(ekycResult.getEkycAuthErrorType());
                            }
                        }
                    } else if (ekycProvider instanceof IMssEmbeddedEkycProvider) {
                        IMssEmbeddedEkycProvider mssEmbeddedEkycProvider = (IMssEmbeddedEkycProvider) ekycProvider;
                        EkycErrorType ekycErrorType = null;
                        // The video activity reports failure through the EKYC_ERROR extra; the
                        // checks cover a missing intent or missing extras.
                        if (activityResult.getData() != null && activityResult.getData().getExtras() != null && activityResult.getData().hasExtra("EKYC_ERROR")) {
                            ekycErrorType = (EkycErrorType) activityResult.getData().getSerializableExtra("EKYC_ERROR");
                        }
                        // Cases: RESULT_OK with no error sends the video on, RESULT_CANCELED shows
                        // USER_CANCELED, and any other code, including RESULT_OK with an
                        // EKYC_ERROR, shows UNKNOWN_ERROR.
                        if (activityResult.getResultCode() == Activity.RESULT_OK && ekycErrorType == null) {
                            IUserPreference phoneNumber = ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.getRegisteredUserPreference();
                            EkycUserInfo ekycUserInfo = new EkycUserInfo(issueCertInfo, phoneNumber.getPhoneNum());
                            File ekycVideoFile = null;
                            // The video file is optional here; null is passed to the provider when
                            // the extra is absent.
                            if (activityResult.getData() != null && activityResult.getData().getExtras() != null && activityResult.getData().hasExtra("EKYC_RECORDED_VIDEO_FILE")) {
                                ekycVideoFile = (File) activityResult.getData().getSerializableExtra("EKYC_RECORDED_VIDEO_FILE");
                            }
                            // EKYC_VIDEO_CAPTURED is stored and also kept for the timeout task,
                            // and onEkycResult acts only while the stored state still equals it.
                            EkycState capturedState = ekycState = EkycState.EKYC_VIDEO_CAPTURED;
                            applySecureFlags(binding.submitButton);
                            IMssEmbeddedEkycProvider.EkycResultObserver resultObserver = new IMssEmbeddedEkycProvider.EkycResultObserver() {
                                @Override
                                public void onEkycResult(EkycResult ekycResult) {
                                    CustomButton button = binding.submitButton;
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    button.hideLoading();
                                    // A timeout or other reset before this callback moves the
                                    // state away from EKYC_VIDEO_CAPTURED, so a late result is
                                    // ignored.
                                    if (EkycState.EKYC_VIDEO_CAPTURED.equals(ekycState)) {
                                        if (isEkycResultSuccessful(ekycResult)) {
                                            // Only a successful embedded result records the time
                                            // and EKYC_RESOLVED, which submitForm uses for its
                                            // 20-minute window.
                                            ekycStartTime = System.currentTimeMillis();
                                            ekycState = EkycState.EKYC_RESOLVED;
                                            final String trackingCode = ekycResult.getTrackingReceipt();
                                            if (MSAU.getInstance().getMsauSession() == SessionType.EKYC) {
                                                finishWithCause(ExitCause.SESSION_COMPLETED);
                                            } else {
                                                finishWithTrackingCode(trackingCode);
                                            }
                                        } else {
                                            // A null result maps to UNKNOWN_ERROR, because it
                                            // carries no error type to show.
                                            showEkycErrorAndReset(ekycResult != null ? ekycResult.getEkycAuthErrorType() : EkycErrorType.UNKNOWN_ERROR);
                                        }
                                    }
                                }

                                @Override
                                public void onTimeout() {
                                    CustomButton button = binding.submitButton;
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    button.hideLoading();
                                    showEkycErrorAndReset(EkycErrorType.EKYC_TEST_VIDEO_TIMEOUT);
                                }
                            };
                            // The video and user info go to the provider first, then the timeout
                            // task starts with the same observer.
                            mssEmbeddedEkycProvider.onVideoCaptured(this, ekycUserInfo, ekycVideoFile, resultObserver);
                            EkycTimeoutTask ekycTimeoutTask = new EkycTimeoutTask(this, capturedState, resultObserver);
                            ekycTimeoutTask.execute();
                        } else if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
                            showEkycError(EkycErrorType.USER_CANCELED);
                        } else {
                            showEkycError(EkycErrorType.UNKNOWN_ERROR);
                        }
                    }
                }
            });

    /**
     * InputValidator.isValidDate decides validity from the stored parts. The picker uses the
     * result to choose its start date, and updateBirthDateText uses it to choose between a
     * formatted date and empty text.
     */
    public final boolean hasBirthDate() {
        return InputValidator.isValidDate(
                issueCertInfo.getBirthYear(),
                issueCertInfo.getBirthMonth(),
                issueCertInfo.getBirthDayOfMonth()
        );
    }

    /**
     * A null result counts as a failure.
     */
    private boolean isEkycResultSuccessful(EkycResult ekycResult) {
        return ekycResult != null && ekycResult.getEkycAuthErrorType() == null;
    }

    /**
     * Same effect as showEkycErrorAndReset: the attempt is cleared to null and the message is
     * shown as a long toast. The activity result handler uses this one.
     */
    public final void showEkycError(EkycErrorType ekycAuthErrorType) {
        ekycState = null;
        Toast.makeText(this, ekycAuthErrorType.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    private void placeCursorAtStart() {
        // Runs 100 ms after focus puts "1" in the empty field, which the watcher shows as
        // "1---/--/--"; selection 1 sits right after that digit.
        binding.nameInput.setSelection(1);
    }

    /**
     * Date-picker mode, used when the date entry type is not KEYBOARD.
     */
    private void showBirthDatePicker(View view) {
        EkycSession session = ((AndroidSdkContext) SdkContext.instance).listener.session;
        // Requires session.fontPath to name a font file in the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), session.fontPath);
        // Starts on the stored date when it is valid, and otherwise on 1360/1/1. The chosen date
        // comes back through PersianDatePickerHandler.
        PersianDatePickerDialog persianDatePickerDialog = new PersianDatePickerDialog(this)
                .setPositiveButtonString(getString(ResourceIds.string.msau_button_ok))
                .setNegativeButton(getString(ResourceIds.string.msau_button_cancel))
                .setMinYear(1250).setMaxYear(-1)
                .setMaxDay(-3)
                .setInitDate(hasBirthDate() ? issueCertInfo.getBirthYear() : 1360,
                        hasBirthDate() ? issueCertInfo.getBirthMonth() : 1,
                        hasBirthDate() ? issueCertInfo.getBirthDayOfMonth() : 1)
                .setActionTextColor(Color.BLACK)
                .setTypeFace(typeface)
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianDatePickerHandler(this));

        persianDatePickerDialog.show();
    }

    /**
     * Sets up the header for the session type, prefills issueCertInfo and the inputs, and sets up
     * birth date entry in keyboard or picker mode. It must run after issueCertInfo is set.
     */
    public final void setupViews() {
        SessionOptions flow = ((AndroidSdkContext) SdkContext.instance).listener;
        // The ordinal depends on the declaration order of SessionType. Ordinal 0 shows the back
        // button, and 1 and 5 show the exit card. Any other value leaves both as laid out.
        switch (MSAU.getInstance().getMsauSession().ordinal()) {
            case 0: {
                binding.progressView.backButton.setVisibility(View.VISIBLE);
                binding.progressView.backButton.setOnClickListener(this::onBackClick);
                binding.progressView.exitCard.setVisibility(View.GONE);
                break;
            }
            case 1:
            case 5: {
                binding.progressView.backButton.setVisibility(View.GONE);
                binding.progressView.exitCard.setVisibility(View.VISIBLE);
                binding.progressView.exitCard.setOnClickListener(this::onCancelClick);
                break;
            }
        }
        // Prefill from the registration info. The national ID and serial are copied only when
        // non-empty, and the birth date only when all three parts are positive, so empty or
        // partial values never overwrite what came in the intent.
        if (MSAU.getInstance().getRegistrationInfo() != null
                && MSAU.getInstance().getRegistrationInfo().getIssueCertInfo() != null) {
            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalId() != null
                    && !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalId().isEmpty()) {
                issueCertInfo.setNationalId(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalId());
            }
            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalCardSerial() != null
                    && !MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalCardSerial().isEmpty()) {
                issueCertInfo.setNationalCardSerial(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getNationalCardSerial());
            }
            if (MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthYear() > 0
                    && MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthMonth() > 0
                    && MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthDayOfMonth() > 0) {
                issueCertInfo.setBirthYear(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthYear());
                issueCertInfo.setBirthMonth(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthMonth());
                issueCertInfo.setBirthDayOfMonth(MSAU.getInstance().getRegistrationInfo().getIssueCertInfo().getBirthDayOfMonth());
            }
        }
        binding.phoneInput.setText(issueCertInfo.getNationalId());
        binding.codeInput.setText(issueCertInfo.getNationalCardSerial());
        // The serial field is hidden when no provider is configured, which matches submitForm
        // checking the serial only when providers exist.
        binding.codeInput.setVisibility(flow.providers.isEmpty() ? View.GONE : View.VISIBLE);

        // This text is not zero-padded and is set before the watcher is attached, so it stays raw
        // until updateBirthDateText replaces it below. Example: 1370, 5, 15 gives "1370515".
        if (issueCertInfo.getBirthYear() > 0 && issueCertInfo.getBirthMonth() > 0 && issueCertInfo.getBirthDayOfMonth() > 0) {
            binding.nameInput.setText(String.valueOf(issueCertInfo.getBirthYear())
                    + String.valueOf(issueCertInfo.getBirthMonth())
                    + String.valueOf(issueCertInfo.getBirthDayOfMonth()));
        } else {
            binding.nameInput.setEnabled(true);
        }
        // In keyboard mode the field takes typed digits through birthDateWatcher. In picker mode a
        // click opens the date picker.
        if (DateEntryType.KEYBOARD.equals(flow.session.dateEntryType)) {
            binding.nameInput.setFocusable(true);
            binding.nameInput.setCursorVisible(true);
            binding.nameInput.addTextChangedListener(birthDateWatcher);
            binding.nameInput.setOnFocusChangeListener((s, start) -> {
                // On first focus of an empty field a "1" is inserted, and the cursor is fixed once
                // the focus change settles.
                if (start && binding.nameInput.getText().toString().trim().isEmpty()) {
                    binding.nameInput.setText("1");
                    binding.nameInput.postDelayed(() -> placeCursorAtStart(), 100);
                }
            });
        } else {
            binding.nameInput.setOnClickListener(this::showBirthDatePicker);
        }
        // Runs last so the field shows the stored date. In keyboard mode the watcher is already
        // attached and reformats that text to yyyy/MM/dd.
        updateBirthDateText();
    }

    /**
     * When hasBirthDate holds, the msau_hint_birth_date string is used as a format with year,
     * month and day; otherwise the field is emptied. On the first call, empty text equals the
     * watcher's initial lastText, so no reformatting happens.
     */
    public final void updateBirthDateText() {
        String birthDateStr = getString(ResourceIds.string.msau_hint_birth_date);
        if (hasBirthDate()) {
            birthDateStr = String.format(Locale.getDefault(),
                    birthDateStr,
                    issueCertInfo.getBirthYear(),
                    issueCertInfo.getBirthMonth(),
                    issueCertInfo.getBirthDayOfMonth()
            );
        }
        else {
            birthDateStr = "";
        }
        binding.nameInput.setText(birthDateStr);
    }

    /**
     * Continues from the serial confirm dialog. The returned value replaces the serial and eKYC
     * starts directly, without rerunning the other checks in submitForm.
     */
    private void onNationalCardSerialChanged(InputResult inputResult) {
        issueCertInfo.setNationalCardSerial((String) inputResult.value);
        binding.codeInput.setText(issueCertInfo.getNationalCardSerial());
        startEkycFlow();
    }

    /**
     * Stores the tracking code (possibly null) on issueCertInfo. For a PIN reset it returns the
     * code as RESULT_OK under EKYC_TRACKING_CODE_EXTRA_NAME; otherwise it opens
     * IssueCertInfoSecondStepActivity with the code and this activity's extras. This activity
     * finishes either way.
     */
    public final void finishWithTrackingCode(String trackingCode) {
        issueCertInfo.setEkycTrackingCode(trackingCode);
        if (SetPinCodeActivity.SetPinAction.RESET_PIN.equals(userAction)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", trackingCode);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            Intent intent = new Intent(this, IssueCertInfoSecondStepActivity.class);
            intent.putExtra("EKYC_TRACKING_CODE_EXTRA_NAME", trackingCode);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Pads the view by the system bar insets.
     */
    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(7);
        int left = insets.left;
        int right = insets.right;
        int bottom = insets.bottom;
        view.setPadding(left, insets.top, right, bottom);
        // The insets are returned unconsumed, so child views also receive them.
        return windowInsets;
    }

    /**
     * On the embedded path the state moves INIT, EKYC_SETTINGS_PREPARED, EKYC_VIDEO_CAPTURED, then
     * EKYC_RESOLVED. A custom provider only sets INIT, and null between attempts means idle.
     */
    public enum EkycState {
        INIT,
        EKYC_SETTINGS_PREPARED,
        EKYC_CAPTURING_VIDEO,
        EKYC_VIDEO_CAPTURED,
        EKYC_RESOLVED
    }
}
