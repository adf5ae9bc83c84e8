/*
 * A dialog-styled activity that asks the user to approve, reject or postpone a request, with an
 * optional PIN. onCreate looks up eleven views and throws naming the first one that is missing.
 * setupViews then fills them from the intent extras and starts a SignatureTimeoutTask with the
 * deadline. Buttons, back, "sign later" and onDestroy all go through sendResult, whose resultSent
 * flag lets only the first call through. Subclasses can override getSignatureData and
 * startDocumentConfirmation to add document data and a document view.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import org.elvatro.BiometricPromptResult;
import org.elvatro.EkycSession;
import org.elvatro.InputResult;
import org.elvatro.SessionAwareActivity;
import org.elvatro.SignatureDialogBinding;
import org.elvatro.SignatureTimeoutTask;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/**
 * The PIN/approve dialog of a socket request: title, message with a countdown to DIALOG_END_TIME,
 * a PIN field when DIALOG_SHOW_PINCODE, "sign later" when CAN_SIGN_LATTER, and up to three buttons.
 * The choice goes to DIALOG_LISTENER exactly once, as an InputResult whose value is
 * getSignatureData().
 */
public class SignatureDialogActivity extends SessionAwareActivity {

    public SignatureDialogBinding viewBinding;
    /**
     * Read from the DIALOG_LISTENER extra. If it is null, sendResult only finishes the activity.
     */
    public IUIUtil.OnClickListener resultListener;
    public EkycSession theme;
    public boolean showPincode;
    /**
     * Set to false here and on return from request 100. Subclasses can set it to true.
     */
    public boolean documentOpened;
    /**
     * Set by the first sendResult call. Any later call, from a button, back or onDestroy, does
     * nothing.
     */
    public boolean resultSent;
    public SignatureTimeoutTask timeoutTask;

    /** Back rejects the request, like the negative button. */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            sendResult(BiometricPromptResult.CANCEL_PERFORMED, null);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fully transparent window background, so only the content card shows, like a dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Android requires window features to be requested before setContentView, which is called
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.dialog_activity_signature_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.content;
        CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (contentCard != null) {
            id = ResourceIds.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.id.message;
                TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    id = ResourceIds.id.pincodeEditText;
                    EditText pinCodeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (pinCodeEditText != null) {
                        id = ResourceIds.id.signers_title;
                        TextView signersTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (signersTitle != null) {
                            id = ResourceIds.id.signers_recycler_view;
                            RecyclerView signersRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (signersRecyclerView != null) {
                                id = ResourceIds.id.positive_button;
                                CustomButton positiveButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                                if (positiveButton != null) {
                                    id = ResourceIds.id.negative_button;
                                    CustomButton negativeButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                                    if (negativeButton != null) {
                                        id = ResourceIds.id.neutral_button;
                                        CustomButton neutralButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                                        if (neutralButton != null) {
                                            id = ResourceIds.id.sign_later;
                                            TextView signLaterText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (signLaterText != null) {
                                                // The root must be a LinearLayout, or this cast
                                                // throws ClassCastException.
                                                viewBinding = new SignatureDialogBinding((LinearLayout) rootView, contentCard, titleText,
                                                        messageText, pinCodeEditText, signersTitle, signersRecyclerView, positiveButton,
                                                        negativeButton, neutralButton, signLaterText);
                                                // Without this, a tap outside would finish the
                                                // activity, and onDestroy would then report it as a
                                                // rejection.
                                                setFinishOnTouchOutside(false);
                                                setContentView(viewBinding.root);
                                                getOnBackPressedDispatcher().addCallback(backPressedCallback);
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
        // Reached only when a lookup returned null. At that point id holds the ID that failed, for
        // example the signers title if only that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Fills the views from the extras and starts the countdown. */
    public final void setupViews() {
        Intent intent = getIntent();
        resultListener = (IUIUtil.OnClickListener) intent.getSerializableExtra("DIALOG_LISTENER");
        // Defaults to false, so the PIN field is hidden unless the caller asks for it.
        showPincode = intent.getBooleanExtra("DIALOG_SHOW_PINCODE", false);
        theme = ((AndroidSdkContext) SdkContext.instance).listener.session;

        if (theme.pageBackgroundColor != null) {
            viewBinding.contentCard.setCardBackgroundColor(getColor(theme.pageBackgroundColor));
        }
        viewBinding.titleText.setTextColor(getColor(theme.grayColor));
        viewBinding.titleText.setText(intent.getStringExtra("DIALOG_TITLE"));
        viewBinding.messageText.setText(intent.getStringExtra("DIALOG_MESSAGE"));
        viewBinding.pinCodeEditText.setVisibility(showPincode ? View.VISIBLE : View.GONE);
        // Shown by SignDocumentDialogActivity when there are earlier signers.
        viewBinding.signersTitle.setVisibility(View.GONE);
        viewBinding.signersRecyclerView.setVisibility(View.GONE);

        // A null label hides the button. A dialog with only a positive label shows a single
        // button.
        setupButton(viewBinding.positiveButton, intent.getStringExtra("DIALOG_POSITIVE_BUTTON"), this::onPositiveClick);
        setupButton(viewBinding.negativeButton, intent.getStringExtra("DIALOG_NEGATIVE_BUTTON"), this::onNegativeClick);
        setupButton(viewBinding.neutralButton, intent.getStringExtra("DIALOG_NEUTRAL_BUTTON"), this::onNeutralClick);

        // "Sign later" is hidden unless the caller sets CAN_SIGN_LATTER.
        viewBinding.signLaterText.setVisibility(intent.getBooleanExtra("CAN_SIGN_LATTER", false) ? View.VISIBLE : View.GONE);
        viewBinding.signLaterText.setTextColor(getColor(theme.buttonBackgroundColor));
        viewBinding.signLaterText.setOnClickListener(this::onSignLaterClick);

        // A deadline of -1 means no timeout; the task then ends at once without a result.
        timeoutTask = new SignatureTimeoutTask(this);
        // The deadline goes to the task as its parameter. The thread-pool executor runs it
        // alongside other AsyncTasks instead of queuing it behind them.
        timeoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, intent.getLongExtra("DIALOG_END_TIME", -1L));
    }

    /** A button without a label is hidden. */
    private void setupButton(CustomButton button, String label, View.OnClickListener listener) {
        // Only null hides the button. An empty string shows a button with no text.
        if (label == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(label);
            button.setOnClickListener(listener);
        }
    }

    private void onPositiveClick(View view) {
        // Stays null when no PIN field is shown, so the result then carries no PIN.
        char[] pinChars = null;
        if (showPincode) {
            Editable pin = viewBinding.pinCodeEditText.getText();
            // An empty PIN keeps the dialog open with an error, and no result is sent.
            if (pin == null || pin.length() == 0) {
                viewBinding.pinCodeEditText.setError(getString(ResourceIds.string.msau_error_message_sign_request_empty_pincode));
                return;
            }
            // The PIN is copied into a char array, not a String. For example, "1234" becomes
            // {'1','2','3','4'}.
            pinChars = new char[pin.length()];
            pin.getChars(0, pin.length(), pinChars, 0);
        }
        sendResult(BiometricPromptResult.OK_PERFORMED, pinChars);
    }

    private void onNegativeClick(View view) {
        sendResult(BiometricPromptResult.CANCEL_PERFORMED, null);
    }

    private void onNeutralClick(View view) {
        // Delegated to an overridable method. A plain dialog only resets documentOpened.
        startDocumentConfirmation();
    }

    /** "Sign later" postpones the request (NEUTRAL_PERFORMED is read as POSTPONE). */
    private void onSignLaterClick(View view) {
        sendResult(BiometricPromptResult.NEUTRAL_PERFORMED, null);
    }

    /** Finishes and hands the result to the listener; only the first call counts. */
    public final void sendResult(BiometricPromptResult result, char[] pinChars) {
        if (resultSent) {
            return;
        }
        // Set before finish and before the listener runs, so onDestroy and any re-entrant call see
        // the request as already answered.
        resultSent = true;
        finish();
        if (resultListener != null) {
            InputResult inputResult = new InputResult(result, pinChars);
            // Filled by the overridable getSignatureData. For this class it is always null.
            inputResult.value = getSignatureData();
            resultListener.onResult(inputResult);
        }
    }

    /** What travels with the result as InputResult.value; none for a plain dialog. */
    public Object getSignatureData() {
        return null;
    }

    /** The neutral button's action: a plain dialog has no document to show. */
    public void startDocumentConfirmation() {
        setDocumentOpened(false);
    }

    public void setDocumentOpened(boolean documentOpened) {
        this.documentOpened = documentOpened;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the document screen (request 100), whatever its result.
        if (requestCode == 100) {
            setDocumentOpened(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown reports NOT_RESPONDING itself; any other way out without an answer
        // (e.g. the finish broadcast) counts as a rejection, so the waiting caller is released.
        if (timeoutTask != null) {
            timeoutTask.cancel(false);
        }
        long endTime = getIntent().getLongExtra("DIALOG_END_TIME", -1L);
        // The check allows one second of slack. With endTime 10000 and now 9200, 9200 >= 9000, so
        // the countdown is taken to have timed out and no rejection is sent. A deadline of -1
        // never counts as timed out.
        boolean timedOut = endTime >= 0 && System.currentTimeMillis() >= endTime - 1000;
        // A configuration change recreates the activity, so it is not treated as the user leaving.
        if (!resultSent && !timedOut && !isChangingConfigurations()) {
            sendResult(BiometricPromptResult.CANCEL_PERFORMED, null);
        }
    }
}
