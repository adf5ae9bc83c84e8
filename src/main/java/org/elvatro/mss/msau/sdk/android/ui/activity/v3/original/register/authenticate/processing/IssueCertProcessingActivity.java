/*
 * Builds the issuance progress screen by looking up its four child views by ID in the inflated
 * layout, then applies the session colours, sizes the progress bar and, as the last step of
 * onCreate, sends the issue request for the IssueCertInfo read from the intent. The request gets
 * an ActivityCallback that wraps an IssueCertProgressListener made from this activity, so updates
 * can arrive through ProcessingListener only after the binding and the bar's range are set. A
 * missing view aborts onCreate with a NullPointerException that names that view's resource.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import org.elvatro.EkycSession;
import org.elvatro.IssueCertProcessingBinding;
import org.elvatro.IssueCertProgressListener;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

/**
 * Last screen of issuance (request 202 of the second step): sends the issue request for the
 * USER_ISSUE_CERT_INFO_EXTRA_NAME extra and shows the RA steps reported by IssueCertPoller
 * (through ActivityCallback and IssueCertProgressListener).
 */
public class IssueCertProcessingActivity extends SessionAwareActivity {

    /** Issuance progress, as reported to the processing screen. */
    public interface ProcessingListener {
        /**
         * The transaction ID comes first here, while ActivityCallback.onProgress takes the step
         * first and swaps the two when it posts this call to the UI thread.
         */
        void onProgress(String transactionId, IssueCertInProgressStep progressStep);

        void onError(String message);

        /**
         * Unlike the other two methods, ActivityCallback calls this directly on whatever thread
         * reported success rather than posting it to the UI thread.
         */
        void onSuccess(String serialNumber);
    }

    /**
     * Assigned only once all four views are found; it stays null when onCreate throws.
     */
    public IssueCertProcessingBinding binding;
    /**
     * Kept exactly as read from the intent extra and handed to issueCertificate unchanged.
     */
    public IssueCertInfo issueCertInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated without a parent and later cast to LinearLayout, so the layout's
        // root element must be one.
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_issue_cert_processing_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = ResourceIds.id.percent_text;
                TextView percentText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (percentText != null) {
                    id = ResourceIds.id.step_text;
                    TextView stepText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (stepText != null) {
                        binding = new IssueCertProcessingBinding((LinearLayout) rootView, titleText, progressBar, percentText, stepText);
                        setContentView(binding.root);
                        ViewCompat.setOnApplyWindowInsetsListener(binding.root, IssueCertProcessingActivity::applyWindowInsets);

                        // Needs SdkContext.instance to be an AndroidSdkContext whose listener and
                        // session are already set, otherwise this line fails before issuance
                        // starts.
                        EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
                        if (theme.pageBackgroundColor != null) {
                            binding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
                        }
                        binding.titleText.setTextColor(getColor(theme.grayColor));
                        // One unit per step after INITIAL, so the last step fills the bar.
                        binding.progressBar.setMax(IssueCertInProgressStep.values().length - 1);
                        binding.progressBar.setProgress(0);
                        binding.percentText.setText("%0");

                        issueCertInfo = (IssueCertInfo) getIntent().getSerializableExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME");
                        // The returned manager is discarded; the next line reads the static
                        // instance field instead.
                        UserManagerImpl.getInstance();
                        UserManagerImpl.instance.certIssuer.issueCertificate(issueCertInfo,
                                new ActivityCallback(this, new IssueCertProgressListener(this)));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the ID of that first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Static so it can be passed as a method reference to the insets listener.
     */
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The insets are returned unchanged rather than consumed.
        return windowInsets;
    }
}
