/*
 * Wires three text rows and the back button, themes the screen, and for a DELETE_ACCOUNT session
 * opens the delete dialog on first creation. The change-PIN screen is started for a result under
 * CHANGE_PIN_REQUEST_CODE. Exits from the SDK go through finishWithCause with an ExitCause. A wipe
 * gives SESSION_COMPLETED, while sign-out or a cancelled delete session gives USER_SELECTED.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.elvatro.BiometricPromptResult;
import org.elvatro.DeleteAccountDialog;
import org.elvatro.EkycSession;
import org.elvatro.LogoutHelper;
import org.elvatro.SessionAwareActivity;
import org.elvatro.SettingsViewBinding;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SessionType;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

/** The SDK's settings screen: change PIN, delete account (opened at once for a DELETE_ACCOUNT session), sign out. */
public class SettingsActivity extends SessionAwareActivity {

    /**
     * Same request code as MSAU.showChangePinCode.
     */
    public static final int CHANGE_PIN_REQUEST_CODE = 1002;

    public SettingsViewBinding viewBinding;
    public EkycSession theme;

    /**
     * A plain start without a result, unlike the change-PIN screen.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = SettingsViewBinding.bind(getLayoutInflater().inflate(ResourceIds.layout.activity_settings_msau, null, false));
        setContentView(viewBinding.root);

        // Kept as a field; pageBackgroundColor is optional, while titleTextColor is used as is.
        theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        if (theme.pageBackgroundColor != null) {
            viewBinding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
        }
        viewBinding.titleText.setTextColor(getColor(theme.titleTextColor));

        viewBinding.changePinText.setOnClickListener(this::onChangePinClick);
        viewBinding.deleteAccountText.setOnClickListener(this::onDeleteAccountClick);
        viewBinding.logoutText.setOnClickListener(this::onLogoutClick);
        // Back only closes this screen and passes no exit cause.
        viewBinding.backButton.setOnClickListener(v -> finish());

        // The null check stops the dialog from opening again when the activity is recreated, for
        // example after rotation.
        if (savedInstanceState == null && MSAU.getInstance().getMsauSession() == SessionType.DELETE_ACCOUNT) {
            showDeleteAccountDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the base class's ensureLoggedIn on every return to this screen.
        ensureLoggedIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewBinding = null;
    }

    private void onChangePinClick(View view) {
        startActivityForResult(new Intent(this, ChangePinCodeActivity.class), CHANGE_PIN_REQUEST_CODE);
    }

    private void onDeleteAccountClick(View view) {
        showDeleteAccountDialog();
    }

    /**
     * Confirming wipes the account (in the background) and ends the session with SESSION_COMPLETED.
     * Cancelling ends a DELETE_ACCOUNT session with USER_SELECTED and otherwise just closes the
     * dialog.
     */
    private void showDeleteAccountDialog() {
        DeleteAccountDialog dialog = new DeleteAccountDialog(this);
        dialog.listener = result -> {
            // Any result other than OK_PERFORMED counts as a cancel.
            if (result.owner == BiometricPromptResult.OK_PERFORMED) {
                // Off the main thread: the wipe clears the SDK's Room tables.
                new Thread(() -> {
                    UserManagerImpl.getUserManager().deleteAccount();
                    // finishWithCause touches the UI, so it is posted back to the main thread
                    // after the wipe.
                    runOnUiThread(() -> finishWithCause(ExitCause.SESSION_COMPLETED));
                }).start();
            } else if (MSAU.getInstance().getMsauSession() == SessionType.DELETE_ACCOUNT) {
                finishWithCause(ExitCause.USER_SELECTED);
            }
        };
        dialog.show();
    }

    /**
     * Finishes every SDK screen first, then logs out, in the order SessionExpiredDialogActivity uses.
     */
    private void onLogoutClick(View view) {
        finishWithCause(ExitCause.USER_SELECTED);
        LogoutHelper.logout();
    }
}
