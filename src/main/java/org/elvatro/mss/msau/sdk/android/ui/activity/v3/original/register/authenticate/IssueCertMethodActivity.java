/*
 * Chooses how a certificate is issued, in person or remotely by eKYC, and routes the user to the
 * matching screen. The static start() reads the session's showHelp and showProgress flags and
 * either opens this chooser or skips it. startOnlineAuthentication() is the shared path to the
 * remote identity step, used both by start() and by this screen's remote button. Every navigation
 * done by those two static methods is wrapped in the beforeNavigation/afterNavigation hooks of an
 * ActivityComponentBuilderImpl. onCreate binds the layout by hand and shows only the buttons whose
 * flags are on.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import org.elvatro.EkycSession;
import org.elvatro.IssueCertMethodBinding;
import org.elvatro.ResumableActivity;
import org.elvatro.SessionOptions;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SessionType;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;

/**
 * Entry of the certificate-issuance and eKYC sessions: lets the user choose in-person issuance
 * (SessionOptions.showHelp) or remote issuance by eKYC (SessionOptions.showProgress). With only
 * one of them enabled, start() goes straight to it.
 */
public class IssueCertMethodActivity extends ResumableActivity {

    /**
     * Set in onCreate only when every required view is found; until then it stays null.
     */
    public IssueCertMethodBinding binding;

    /**
     * Hooks around a navigation to an issuance screen; both do nothing unless overridden.
     * beforeNavigation runs first; afterNavigation once the next screen is started.
     */
    public static class ActivityComponentBuilderImpl {
        public void beforeNavigation() {
        }

        public void afterNavigation() {
        }
    }

    /** Back leaves the session, as the exit button does. */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithCause(ExitCause.USER_SELECTED);
        }
    };

    /**
     * Opens the issuance screen that the enabled methods allow: this chooser for both, the
     * in-person screen or the remote (eKYC) steps for one. With neither enabled, remote issuance
     * is used. builder may be null.
     */
    public static void start(Activity activity, ActivityComponentBuilderImpl builder) {
        // Falls back to the no-op hooks, so the branches below can call them without null checks.
        ActivityComponentBuilderImpl navigation = builder != null ? builder : new ActivityComponentBuilderImpl();
        SessionOptions options = ((AndroidSdkContext) SdkContext.instance).listener;
        // Worked cases: showHelp true and showProgress true opens the chooser; showHelp true and
        // showProgress false opens InPersonAuthenticationActivity; showHelp false falls to the
        // remote branch whatever showProgress is.
        if (options.showHelp && options.showProgress) {
            navigation.beforeNavigation();
            activity.startActivity(new Intent(activity, IssueCertMethodActivity.class));
            navigation.afterNavigation();
        } else if (options.showHelp) {
            navigation.beforeNavigation();
            activity.startActivity(new Intent(activity, InPersonAuthenticationActivity.class));
            navigation.afterNavigation();
        } else {
            // The builder is passed through, so startOnlineAuthentication runs the same hooks
            // itself.
            startOnlineAuthentication(activity, navigation);
        }
    }

    /**
     * Remote issuance: the identity step (IssueCertInfoFirstStepActivity), prefilled with the
     * session's registration info.
     */
    public static void startOnlineAuthentication(Activity activity, ActivityComponentBuilderImpl builder) {
        ActivityComponentBuilderImpl navigation = builder != null ? builder : new ActivityComponentBuilderImpl();
        navigation.beforeNavigation();
        // Registration info and its IssueCertInfo may each be absent; either case ends in a fresh
        // empty IssueCertInfo, so the next screen always gets a non-null extra.
        IssueCertInfo issueCertInfo = null;
        if (MSAU.getInstance().getRegistrationInfo() != null) {
            issueCertInfo = MSAU.getInstance().getRegistrationInfo().getIssueCertInfo();
        }
        if (issueCertInfo == null) {
            issueCertInfo = new IssueCertInfo();
        }
        Intent intent = new Intent(activity, IssueCertInfoFirstStepActivity.class);
        // The key is the same string as SetPinCodeActivity.USER_ACTION_EXTRA. ISSUE_CERT supplies
        // the titles that the following steps read from the action.
        intent.putExtra("USER_ACTION_EXTRA_NAME", SetPinCodeActivity.SetPinAction.ISSUE_CERT);
        intent.putExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME", issueCertInfo);
        activity.startActivity(intent);
        // Runs right after startActivity returns, not when the next screen is shown or closed.
        navigation.afterNavigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_issue_cert_method_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.exit;
        ImageView exitImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (exitImage != null) {
            id = ResourceIds.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.id.description;
                TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (descriptionText != null) {
                    id = ResourceIds.id.in_person_button;
                    CustomButton inPersonButton =
                            (CustomButton) ViewBindings.findChildViewById(rootView, id);
                    if (inPersonButton != null) {
                        id = ResourceIds.id.remote_button;
                        CustomButton remoteButton =
                                (CustomButton) ViewBindings.findChildViewById(rootView, id);
                        if (remoteButton != null) {
                            // Reached only when all five lookups succeeded. The root is cast to
                            // LinearLayout, which the binding's constructor takes as its root
                            // type.
                            binding = new IssueCertMethodBinding((LinearLayout) rootView, exitImage, titleText, descriptionText,
                                    inPersonButton, remoteButton);
                            setContentView(binding.root);
                            ViewCompat.setOnApplyWindowInsetsListener(binding.root, IssueCertMethodActivity::applyWindowInsets);
                            // Registered as enabled, so system back always goes through
                            // finishWithCause instead of the default finish.
                            getOnBackPressedDispatcher().addCallback(backPressedCallback);

                            EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
                            SessionOptions options = ((AndroidSdkContext) SdkContext.instance).listener;
                            if (theme.pageBackgroundColor != null) {
                                binding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
                            }
                            binding.titleText.setTextColor(getColor(theme.grayColor));
                            binding.exitImage.setImageTintList(ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));
                            binding.exitImage.setOnClickListener(v -> finishWithCause(ExitCause.USER_SELECTED));
                            binding.inPersonButton.setText(getString(ResourceIds.string.issue_cert_in_person_msau));
                            binding.remoteButton.setText(getString(ResourceIds.string.issue_cert_remote_msau));
                            // The chooser is normally opened only when both flags are on, but each
                            // button's visibility is still set from its own flag here.
                            binding.inPersonButton.setVisibility(options.showHelp ? View.VISIBLE : View.GONE);
                            binding.remoteButton.setVisibility(options.showProgress ? View.VISIBLE : View.GONE);
                            binding.inPersonButton.setOnClickListener(this::onInPersonClick);
                            binding.remoteButton.setOnClickListener(this::onRemoteClick);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's resource id, so
        // the message names the first missing view; for example, a missing title view reports the
        // title id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No hooks run and this screen is not finished, so it stays on the back stack below the
     * in-person screen.
     */
    private void onInPersonClick(View view) {
        startActivity(new Intent(this, InPersonAuthenticationActivity.class));
    }

    /** Issuance is paid for first (PaymentActivity resumes it); an eKYC session goes straight on. */
    private void onRemoteClick(View view) {
        // Any session type other than ISSUE_CERT skips payment. Passing null to
        // startOnlineAuthentication means only the default no-op hooks run.
        if (MSAU.getInstance().getMsauSession() == SessionType.ISSUE_CERT) {
            startActivity(new Intent(this, PaymentActivity.class));
            return;
        }
        startOnlineAuthentication(this, null);
    }

    /**
     * Both ResumableActivity hooks are left empty; this screen does nothing on refresh.
     */
    @Override
    public void onRefreshState() {
    }

    @Override
    public void onPendingRefresh() {
    }

    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unconsumed, so child views still receive them after the root is
        // padded.
        return windowInsets;
    }
}
