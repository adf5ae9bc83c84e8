/*
 * Shows an error dialog, closable only through its buttons, that reports the user's choice to an
 * optional listener. On retry it dismisses and reports RETRY. On exit it dismisses, sends a
 * "finish_activity" broadcast limited to this app's package, notifies the session exit with
 * ERROR_OCCURRED and reports CANCEL_PERFORMED. The listener is read at tap time, so it may be
 * assigned any time after construction.
 */
package org.elvatro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import androidx.viewbinding.ViewBindings;

public class ErrorDialog extends Dialog {

    /**
     * Assigned only when initViews finds every required view.
     */
    public ErrorDialogBinding binding;

    // Listeners
    public IUIUtil.OnClickListener listener;

    public ErrorDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * The dialog is dismissed before the listener runs; with no listener the tap just closes it.
     */
    private void onRetryClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onResult(new InputResult(BiometricPromptResult.RETRY, null));
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
        Intent intent = new Intent("finish_activity");
        // setPackage keeps the broadcast inside this app, so only this app's receivers get it.
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
        // The exit notifier runs before the listener, and only on this path, not on retry.
        SessionExitNotifier.notifyExit(ExitCause.ERROR_OCCURRED);
        if (listener != null) {
            listener.onResult(new InputResult(BiometricPromptResult.CANCEL_PERFORMED, null));
        }
    }


    /**
     * Follows the same nested lookup as the other dialogs: id always holds the ID just searched,
     * so the failure message names the first missing view.
     */
    public final void initViews() {
        View view = getLayoutInflater().inflate(ResourceIds.layout.dialog_error_msau, null, false);
        // Bind UI elements

        ImageView icon = (ImageView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.error_icon));
        int id = ResourceIds.id.error_icon;
        if (icon != null) {
            TextView message = (TextView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.error_message));
            id = ResourceIds.id.error_message;
            if (message != null) {
                TextView title = (TextView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.error_title));
                id = ResourceIds.id.error_title;
                if (title != null) {
                    LinearLayout exitLayout = (LinearLayout) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.msau_exit));
                    id = ResourceIds.id.msau_exit;
                    if (exitLayout != null) {
                        CustomButton retryLayout = (CustomButton) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.msau_retry));
                        id = ResourceIds.id.msau_retry;
                        if (retryLayout != null) {
                            // The root is cast to RelativeLayout, so the layout's top element must
                            // be one.
                            this.binding = new ErrorDialogBinding((RelativeLayout) view, icon, message, title, exitLayout, retryLayout);

                            requestWindowFeature(Window.FEATURE_NO_TITLE);
                            if (getWindow() != null) {
                                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // The width is set to match the parent so the dialog spans the
                                // screen, while the height follows the content.
                                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }
                            setContentView(binding.rootView);
                            setCancelable(false);


                            // actionButton triggers retry and secondaryView triggers exit.
                            binding.actionButton.setOnClickListener(this::onRetryClicked);
                            binding.secondaryView.setOnClickListener(this::onCancelClicked);
                            return;

                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null.
        String message = view.getResources().getResourceName((int) id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }


}
