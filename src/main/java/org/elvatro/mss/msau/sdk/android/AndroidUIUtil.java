/*
 * Shows the SDK's Android dialogs: confirmations, waiting spinners, error dialogs, signing
 * prompts, and file viewing. Signing prompts become an overlay AlertDialog when overlay drawing is
 * both requested and granted. Otherwise they start SignatureDialogActivity or
 * SignDocumentDialogActivity, with the values carried as intent extras. Work for the main thread
 * goes through runOnUIThread, which posts it to the main looper after a delay. The two blocking
 * authenticate methods wait on a CountDownLatch that CountDownResultHolder counts down when the
 * dialog reports its InputResult. The holder's latch and result are static, so a new request
 * replaces the latch and clears the result of an earlier one.
 */
package org.elvatro.mss.msau.sdk.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.elvatro.DialogClickAdapter;
import org.elvatro.ErrorDialog;
import org.elvatro.InputResult;
import org.elvatro.KeyStats;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.PdfFullScreenActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SignDocumentDialogActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SignatureDialogActivity;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;

public class AndroidUIUtil implements IUIUtil {
    /**
     * Used for resource strings and dialogs; activity launches go through its application context.
     */
    public final Context context;
    /**
     * Window type given to overlay dialogs in createAlertDialog: TYPE_APPLICATION_OVERLAY from API
     * 26 onward, TYPE_SYSTEM_ALERT before.
     */
    public static int overlayWindowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

    public AndroidUIUtil(Context context) {
        this.context = context;
    }

    /**
     * Builds a non-cancelable, non-overlay dialog and shows it at once, returning it so the caller
     * can dismiss it later. The positive label is given and the cancel label comes from resources;
     * both buttons go to one listener, which tells them apart by its which argument.
     */
    public static Dialog showConfirmUIThread(Context context, String title, String message, String positiveButton, DialogInterface.OnClickListener
            listener) {
        Dialog dialog = createAlertDialog(context, title, message, false, false, positiveButton, context.getString(ResourceIds.string.msau_button_cancel), null, null, listener);
        dialog.show();
        return dialog;
    }


    /**
     * Copies the field's text into a char array sized by its length, so no String is built; an
     * empty field gives a zero-length array.
     */
    public static char[] getEditTextCharArray(EditText pincodeEditText) {
        char[] pincodeChars = new char[pincodeEditText.length()];
        pincodeEditText.getText().getChars(0, pincodeChars.length, pincodeChars, 0);
        return pincodeChars;
    }


    /**
     * Opens the overlay-permission settings screen for this app only when permission is missing;
     * for package com.example.app the data URI is package:com.example.app. It returns at once and
     * does not report whether the user granted permission.
     */
    public static void requestSystemAlertPermission(Context context) {
        // Check if overlay permission is granted
        if (!Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));

            // Start the overlay permission settings activity
            context.startActivity(intent);
        }
    }

    /**
     * Posts to the main looper with a 500 ms delay, so the runnable runs later even when called
     * from the main thread. Exceptions it throws surface on the main thread, not at the caller.
     */
    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 500);
    }

    /**
     * On the overlay path, DialogClickAdapter bridges the AlertDialog's button clicks to the
     * listener. On the activity path, title, end time, message, both button labels, the pincode
     * flag, the listener and canSignLater travel as extras. cancelable, anyButton and resId are
     * used only on the overlay path.
     */
    public static void showSignatureDialog(
            AndroidUIUtil androidUIUtil,
            String title,
            String message,
            long endTime,
            boolean showPincode,
            boolean cancelable,
            boolean overlay,
            boolean canSignLater,
            String positiveButton,
            String negativeButton,
            String anyButton,
            Integer resId,
            OnClickListener listener) {

        // Shows an overlay dialog when allowed, otherwise falls back to the dialog activity
        if (overlay && Settings.canDrawOverlays(androidUIUtil.context)) {
            final Dialog dialog = createAlertDialog(
                    androidUIUtil.context,
                    title,
                    message,
                    cancelable,
                    overlay,
                    positiveButton,
                    negativeButton,
                    anyButton,
                    resId,
                    new DialogClickAdapter(androidUIUtil, listener)
            );
            dialog.show();
        } else {
            if (listener == null) {
                System.out.println();
            }
            Intent intent = new Intent(androidUIUtil.context.getApplicationContext(), SignatureDialogActivity.class);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("DIALOG_TITLE", title);
            intent.putExtra("DIALOG_END_TIME", endTime);
            intent.putExtra("DIALOG_MESSAGE", message);
            intent.putExtra("DIALOG_POSITIVE_BUTTON", positiveButton);
            intent.putExtra("DIALOG_NEGATIVE_BUTTON", negativeButton);
            intent.putExtra("DIALOG_SHOW_PINCODE", showPincode);
            // The listener travels as an intent extra; the callers in this class pass
            // ClickListenerWrapper or CountDownResultHolder, both of which are Serializable.
            intent.putExtra("DIALOG_LISTENER", listener);
            intent.putExtra("CAN_SIGN_LATTER", canSignLater);
            androidUIUtil.context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Serializable adapter whose target lives in a static field, and each construction replaces
     * that shared listener. Static fields are not serialized, so a deserialized copy in the same
     * process still calls whichever listener was set most recently.
     */
    public static class ClickListenerWrapper implements OnClickListener, Serializable {

        public static OnClickListener listener;

        public ClickListenerWrapper(OnClickListener listener) {
            ClickListenerWrapper.listener = listener;
        }

        @Override
        public void onResult(InputResult inputResult) {
            listener.onResult(inputResult);
        }
    }

    /**
     * Uses the waiting message from resources.
     */
    public static ProgressDialog showWaitingUIThread(Context context) {
        return showWaitingUIThread(context, context.getString(ResourceIds.string.msau_message_waiting));
    }

    /**
     * Shows an indeterminate spinner that outside touches don't dismiss. setCancelable is left at
     * its default, so the back key can still cancel it.
     */
    public static ProgressDialog showWaitingUIThread(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        View decorView = dialog.getWindow().getDecorView();
        return dialog;
    }


    /**
     * Shows the exception's message under the fallback title, with a dismiss button and no retry
     * button or extra view.
     */
    public static ErrorDialog showErrorDialogUIThread(Context activity, MSAUSDKException e) {
        String errorMessage = e.getMessage();

        return new AndroidUIUtil(activity).createErrorDialog("", errorMessage, false, true, false, null);
    }

    /**
     * When the SDK context listener's allowSkip flag is set, the file goes to an external viewer
     * as a content URI with temporary read permission. That path returns false if no installed app
     * handles the MIME type. Otherwise the file opens in PdfFullScreenActivity and mimeType is not
     * used. Returns true once an activity has been started.
     */
    public static boolean showFile(Context context, File file, String mimeType) {

        if (((AndroidSdkContext) SdkContext.instance).listener.allowSkip) {
            // The viewer reads the file through the app's FileProvider (res/xml/msau_shared_files.xml).
            Uri tempUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

            Intent tempIntent = new Intent();
            tempIntent.setAction(Intent.ACTION_VIEW);
            tempIntent.setDataAndType(tempUri, mimeType);
            tempIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (tempIntent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(tempIntent);
        } else {
            Intent pdfCreatorService = new Intent(context, PdfFullScreenActivity.class);
            // java.io.File is Serializable, so the file itself rides in the intent.
            pdfCreatorService.putExtra("DOC_FILE", file);
            context.startActivity(pdfCreatorService);
        }

        return true;

    }

    /**
     * Same as the exception variant, but takes the message text directly.
     */
    public static ErrorDialog showErrorDialogUIThread(Context activity, String message) {
        return new AndroidUIUtil(activity).createErrorDialog("", message, false, true, false, null);
    }

    @Override
    public void showSystemWarningAlert(String message, long time, OnClickListener listener) {
        // Runs on the main thread with yes/no labels, no pincode, not cancelable, overlay
        // requested and sign-later off; time becomes the dialog's end time. A null listener stays
        // null instead of being wrapped.
        Runnable runnable = () -> {
            String positiveButton = context.getString(ResourceIds.string.msau_button_yes);
            String negativeButton = context.getString(ResourceIds.string.msau_button_no);
            showSignatureDialog(AndroidUIUtil.this,
                    "",
                    message,
                    time, false, false, true, false,
                    positiveButton,
                    negativeButton,
                    null,
                    ResourceIds.layout.dialog_pincode_msau, listener == null ? null : new AndroidUIUtil.ClickListenerWrapper(listener));

        };
        // Catches only failures to post the runnable; errors inside it happen later on the main
        // thread and are not caught here.
        try {
            AndroidUIUtil.runOnUIThread(runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showSystemErrorAlert(String title, String message, long time, OnClickListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Like the warning alert, but with a caller-supplied title and only an OK button.
        AndroidUIUtil.runOnUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        String positiveButton = context.getString(ResourceIds.string.msau_button_ok);
                        AndroidUIUtil.showSignatureDialog(AndroidUIUtil.this,
                                title,
                                message,
                                time, false, false, true, false,
                                positiveButton,
                                null,
                                null,
                                ResourceIds.layout.dialog_pincode_msau, listener == null ? null : new AndroidUIUtil.ClickListenerWrapper(listener));


                    }
                }
        );

    }

    /**
     * Blocks the calling thread until the dialog reports an InputResult, so it must not be called
     * on the main thread: the runnable is posted there and the latch would never count down. If
     * the wait is interrupted, the stack trace is printed and the current static result is
     * returned, which is null when nothing has arrived yet.
     */
    @Override
    public InputResult showTextAuthenticateDialog(String title, String message, long time, boolean showPincode, boolean canSignLater) {
        CountDownLatch latch = new CountDownLatch(1);
        // Creating the holder installs this latch in the static field and clears any earlier
        // result, so it has to happen before the runnable is posted.
        CountDownResultHolder holder = new CountDownResultHolder(latch);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String negativeButton = context.getString(ResourceIds.string.msau_socket_request_cancel_button_text);
                String positiveButton = context.getString(ResourceIds.string.msau_socket_request_ok_button_text);
                showSignatureDialog(AndroidUIUtil.this,
                        title,
                        message,
                        time, showPincode, false, true, canSignLater,
                        positiveButton,
                        negativeButton,
                        null, ResourceIds.layout.dialog_pincode_msau, holder);
            }
        };

        synchronized (latch) {
            try {
                runOnUIThread(runnable);
                latch.await();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Written by onResult on the UI side; CountDownLatch guarantees that writes made before
        // countDown are visible after await returns.
        return CountDownResultHolder.result;
    }

    /**
     * Same blocking pattern as showTextAuthenticateDialog, but it starts
     * SignDocumentDialogActivity with the document to sign.
     */
    @Override
    public InputResult showFileAuthenticateDialog(String title, List<String> previousSigners, PhysicalSignImageLocation pictureLocation, Object humanSignature, File file, long time, boolean allowSmsAuth, boolean canSignLater) {
        CountDownLatch latch = new CountDownLatch(1);
        CountDownResultHolder holder = new CountDownResultHolder(latch);
        Runnable runnable = () -> startSignDocumentActivity(humanSignature, title, time, pictureLocation, canSignLater, previousSigners, file, holder);

        synchronized (latch) {
            try {
                runOnUIThread(runnable);
                latch.await();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return CountDownResultHolder.result;
    }

    /**
     * Message and button labels come from resources, and pincode entry is always requested.
     */
    private void startSignDocumentActivity(Object humanSignature, String title, long time, PhysicalSignImageLocation pictureLocation, boolean canSignLater, List previousSigners, File file
            , CountDownResultHolder holder) {

        Intent intent = new Intent(context.getApplicationContext(), SignDocumentDialogActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Only a KeyStats signature is attached; a null or any other type adds no extra.
        if (humanSignature != null && humanSignature instanceof KeyStats) {
            intent.putExtra("HUMAN_SIGNATURE_EXTRA", (KeyStats) humanSignature);
        }

        intent.putExtra("DIALOG_TITLE", title);
        intent.putExtra("DIALOG_END_TIME", time);
        intent.putExtra("DIALOG_MESSAGE", context.getString(ResourceIds.string.to_sign_document_view_it_after_entering_pin_code_msau));
        intent.putExtra("DIALOG_POSITIVE_BUTTON", context.getString(ResourceIds.string.sign_document_msau));
        intent.putExtra("DIALOG_NEGATIVE_BUTTON", context.getString(ResourceIds.string.reject_request_msau));
        intent.putExtra("DIALOG_SHOW_PINCODE", true);
        intent.putExtra("HUMAN_SIGNATURE_FIXED_LOCATION", pictureLocation);
        intent.putExtra("CAN_SIGN_LATTER", canSignLater);
        // Copied into an ArrayList because putStringArrayListExtra requires one; a null or empty
        // list adds no previousSigners extra at all.
        if (previousSigners != null && !previousSigners.isEmpty()) {
            intent.putStringArrayListExtra("previousSigners", new ArrayList<>(previousSigners));
        }

        intent.putExtra("DOC_FILE", file);
        // The holder's static latch and result are what the blocked caller of
        // showFileAuthenticateDialog reads.
        intent.putExtra("DIALOG_LISTENER", holder);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Same as the two-argument variant, but the error dialog reports clicks to the given listener.
     */
    public static ErrorDialog showErrorDialogUIThread(Context activity, MSAUSDKException e, OnClickListener onClickListener) {
        String errorMessage = e.getMessage();
        return new AndroidUIUtil(activity).createErrorDialog("", errorMessage, false, true, false, onClickListener);
    }

    /**
     * Each button is added only when its label is non-null, and all three share the listener,
     * which sees BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL as which. A non-null resId
     * sets that layout as the dialog's custom view.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, boolean
            cancelable, boolean overlay, String positiveButton, String negativeButton, String neutralButton, Integer
                                                        resId, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        builder.setMessage(message);

        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, listener);
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, listener);
        }
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton, listener);
        }
        if (resId != null) {
            builder.setView(resId);
        }
        AlertDialog dialog = builder.create();
        // The window type must be set before show. It changes only when overlay is requested and
        // permission is granted; otherwise the dialog stays an ordinary window of the context.
        if (overlay && Settings.canDrawOverlays(context)) {
            dialog.getWindow().setType(overlayWindowType);
        }

        dialog.setCancelable(cancelable);

        // Fonts are applied when the dialog is shown because the button views don't exist before
        // then. The typeface is loaded on each show from the asset path named by
        // msau_message_font_path.
        dialog.setOnShowListener(dialogInterface -> {

            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    context.getString(ResourceIds.string.msau_message_font_path));

            TextView positiveButtonView = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButtonView != null) {
                positiveButtonView.setTypeface(typeface);
            }
            TextView negativeButtonView = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButtonView != null) {
                negativeButtonView.setTypeface(typeface);
            }
            TextView neutralButtonView = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (neutralButtonView != null) {
                neutralButtonView.setTypeface(typeface);
            }
            // Present only when the custom layout from resId contains this id.
            EditText pincodeEditText = dialog.findViewById(ResourceIds.id.pincodeEditText);
            if (pincodeEditText != null) {
                pincodeEditText.setTypeface(typeface);
            }

            TextView messageTextView = dialog.findViewById(android.R.id.message);

            messageTextView.setTypeface(typeface);
            TextView titleTextView = dialog.findViewById(android.R.id.title);

            if (titleTextView != null) {
                titleTextView.setTypeface(typeface);
            }
        });


        return dialog;
    }

    /**
     * showRetry takes precedence for the action label, so both flags true give the retry label,
     * showDismiss alone gives the got-it label, and neither hides the button. An empty title
     * leaves the title view's visibility unchanged and sets a fixed literal. A null or empty
     * message keeps the layout's own text. Any exception during setup is printed and the dialog is
     * still shown.
     */
    public ErrorDialog createErrorDialog(String title, String message, boolean showRetry, boolean showDismiss, boolean showExtra, OnClickListener listener) {
        ErrorDialog errorDialog = new ErrorDialog(context);
        int dialogBackgroundResource = ResourceIds.drawable.close_square_border;
        try {
            errorDialog.listener = listener;
            if (showRetry || showDismiss) {
                errorDialog.binding.actionButton.setVisibility(View.VISIBLE);

                errorDialog.binding.actionButton.setText(errorDialog.getContext().getString(showRetry ? ResourceIds.string.msau_retry : ResourceIds.string.got_it_msau));
            } else {
                errorDialog.binding.actionButton.setVisibility(View.GONE);
            }
            errorDialog.binding.secondaryView.setVisibility(showExtra ? View.VISIBLE : View.GONE);
            if (!title.isEmpty()) {
                errorDialog.binding.titleView.setVisibility(View.VISIBLE);
                errorDialog.binding.titleView.setText(title);
            } else {
                errorDialog.binding.titleView.setText("خطا");
            }
            if (message != null && !message.isEmpty()) {
                errorDialog.binding.messageView.setText(message);
            }

            errorDialog.binding.iconView.setImageResource(dialogBackgroundResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        errorDialog.show();
        return errorDialog;
    }

    /**
     * Stores the reported result and releases the waiting thread. Latch and result are static, so
     * once a second holder is made, any later result counts down only the second latch.
     */
    public static class CountDownResultHolder implements OnClickListener, Serializable {

        public static CountDownLatch latch;

        public static InputResult result;

        public CountDownResultHolder(CountDownLatch latch) {
            CountDownResultHolder.latch = latch;
            CountDownResultHolder.result = null;
        }

        @Override
        public void onResult(InputResult result) {
            CountDownResultHolder.result = result;
            CountDownResultHolder.latch.countDown();
        }
    }
}
