/*
 * Shows a session-expired popup that slides in from the bottom over a transparent, title-less
 * window. onCreate binds the four required views and colors them from the SDK session's theme. The
 * exit button and system back both run the same pair of steps, finishing with LOGIN_TIMEOUT and
 * then logging out. Touches outside the popup do not close it, so the popup only closes through
 * one of those two paths.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup;

import androidx.activity.OnBackPressedCallback;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.elvatro.LogoutHelper;
import org.elvatro.SessionAwareActivity;
import org.elvatro.SessionExpiredViewBinding;
import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.SdkContext;

import androidx.viewbinding.ViewBindings;

public class SessionExpiredDialogActivity extends SessionAwareActivity {

    public static final int RESULT_NONE = 0;

    public SessionExpiredViewBinding viewBinding;
    public EkycSession theme;

    /**
     * Enabled from the start, so back behaves exactly like the exit button instead of simply
     * closing the popup.
     */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            SessionExpiredDialogActivity.this.finishWithCause(ExitCause.LOGIN_TIMEOUT);
            LogoutHelper.logout();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(ResourceIds.anim.slide_in_bottom_msau, ResourceIds.anim.slide_out_bottom_msau);

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // This must come before setContentView below, because Android rejects window feature
        // requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.dialog_activity_session_expired_msau, null, false);

        // id always tracks the last lookup, so the throw at the end names the first required view
        // that is missing.
        int id = ResourceIds.id.content;
        CardView contentCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (contentCardView != null) {
            id = ResourceIds.id.msau_exit;
            LinearLayout exitButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (exitButton != null) {
                id = ResourceIds.id.textView;
                TextView bodyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (bodyTextView != null) {
                    id = ResourceIds.id.title;
                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleTextView != null) {
                        // The inflated root is cast to RelativeLayout; a layout with a different
                        // root type would fail here with a ClassCastException.
                        this.viewBinding = new SessionExpiredViewBinding((RelativeLayout) rootView, contentCardView, exitButton, bodyTextView,
                                titleTextView);

                        // Keeps outside touches from dismissing the popup, so the user must choose
                        // exit or back.
                        setFinishOnTouchOutside(false);

                        setContentView(viewBinding.root);
                        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, SessionExpiredDialogActivity::applyWindowInsets);
                        getOnBackPressedDispatcher().addCallback(backPressedCallback);

                        theme = ((AndroidSdkContext) SdkContext.instance).listener.session;

                        viewBinding.exitButton.setOnClickListener(this::onLoginTimeout);
                        // The body text uses the session's button color and the title uses its
                        // gray. The card background changes only when pageBackgroundColor is
                        // non-null.
                        viewBinding.bodyText.setTextColor(getColor(theme.buttonBackgroundColor));
                        if (theme.pageBackgroundColor != null) {
                            viewBinding.contentCard.setCardBackgroundColor(getColor(theme.pageBackgroundColor));
                        }
                        viewBinding.titleText.setTextColor(getColor(theme.grayColor));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding after destruction so the activity no longer holds the view tree.
        viewBinding = null;
    }

    /**
     * Finishes the screen first and then logs out, in the same order as the back handler.
     */
    private void onLoginTimeout(View view) {
        finishWithCause(ExitCause.LOGIN_TIMEOUT);
        LogoutHelper.logout();
    }

    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
