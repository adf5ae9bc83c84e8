/*
 * Builds the issuance success screen from three child views looked up by ID, failing with the
 * missing view's resource name, then applies the session colours and labels the confirm button.
 * The confirm button and the back callback both call finishWithCause with SESSION_COMPLETED, so
 * leaving this screen by either route ends the session the same way.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import org.elvatro.EkycSession;
import org.elvatro.SessionAwareActivity;
import org.elvatro.SuccessBinding;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/**
 * Shown once the certificate is issued (IssueCertProgressListener). Its button, and back, end the
 * session with SESSION_COMPLETED.
 */
public class SuccessActivity extends SessionAwareActivity {

    public SuccessBinding binding;

    /**
     * Created enabled, so once added in onCreate it takes every system back press instead of the
     * default handling, which would close the screen without going through finishWithCause.
     */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithCause(ExitCause.SESSION_COMPLETED);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is cast to LinearLayout when the binding is built,
        // so the layout's root must be one.
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_issue_cert_success_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.id.description;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText != null) {
                id = ResourceIds.id.confirm;
                CustomButton confirmButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    binding = new SuccessBinding((LinearLayout) rootView, titleText, descriptionText, confirmButton);
                    setContentView(binding.root);
                    ViewCompat.setOnApplyWindowInsetsListener(binding.root, SuccessActivity::applyWindowInsets);
                    // Added without a lifecycle owner, so the callback stays registered with this
                    // activity's dispatcher until it is removed.
                    getOnBackPressedDispatcher().addCallback(backPressedCallback);

                    // Same session source as the processing screen: the colours come from the
                    // global SdkContext, which must already be an AndroidSdkContext with its
                    // session set.
                    EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
                    if (theme.pageBackgroundColor != null) {
                        binding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
                    }
                    binding.titleText.setTextColor(getColor(theme.grayColor));
                    binding.confirmButton.setText(getString(ResourceIds.string.issue_cert_success_done_msau));
                    // Same exit as the back callback, so the button and back press end the session
                    // identically.
                    binding.confirmButton.setOnClickListener(v -> finishWithCause(ExitCause.SESSION_COMPLETED));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null; id then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unchanged, not consumed.
        return windowInsets;
    }
}
