/*
 * Shows a non-cancelable dialog with six video-recording tips and a button that closes it. The
 * constructor inflates the layout and looks up each required child, failing at once if one is
 * missing. It wraps them in a VideoRecordingTipsBinding and sets that as the content. The icon,
 * title and each tip's background are then colored from the current SDK session's button
 * background color.
 */
package org.elvatro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.SdkContext;

public class VideoRecordingTipsDialog extends Dialog {

    public VideoRecordingTipsBinding binding;

    public VideoRecordingTipsDialog(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        // Inflated without a parent, so the root's layout parameters come from the dialog window
        // once setContentView runs.
        View view = getLayoutInflater().inflate(ResourceIds.layout.dialog_video_recording_tips_msau, null, false);
        ConstraintLayout content = (ConstraintLayout) findRequiredView(view, ResourceIds.id.content);
        CustomButton gotItButton = (CustomButton) findRequiredView(view, ResourceIds.id.got_it);
        ImageView icon = (ImageView) findRequiredView(view, ResourceIds.id.icon);
        TextView tips1 = (TextView) findRequiredView(view, ResourceIds.id.msau_video_recording_tips_1);
        TextView tips2 = (TextView) findRequiredView(view, ResourceIds.id.msau_video_recording_tips_2);
        TextView tips3 = (TextView) findRequiredView(view, ResourceIds.id.msau_video_recording_tips_3);
        TextView tips4 = (TextView) findRequiredView(view, ResourceIds.id.msau_video_recording_tips_4);
        TextView tips5 = (TextView) findRequiredView(view, ResourceIds.id.msau_video_recording_tips_5);
        TextView tips6 = (TextView) findRequiredView(view, ResourceIds.id.msau_video_recording_tips_6);
        ScrollView scrollView = (ScrollView) findRequiredView(view, ResourceIds.id.scrollView);
        AppCompatTextView title = (AppCompatTextView) findRequiredView(view, ResourceIds.id.title);
        // The layout's root must be a CardView, or this cast throws ClassCastException.
        binding = new VideoRecordingTipsBinding((CardView) view, content, gotItButton, icon, tips1, tips2, tips3,
                tips4, tips5, tips6, scrollView, title);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // Replaces the window's default background with a transparent one, so only the
            // inflated layout is drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(binding.root);
        // The back key and outside taps do not dismiss the dialog. Only the got-it button closes
        // it.
        setCancelable(false);
        // Requires SdkContext.instance to be an AndroidSdkContext with a listener and a session,
        // otherwise this line throws.
        EkycSession ekycSession = ((AndroidSdkContext) SdkContext.instance).listener.session;
        // buttonBackgroundColor is a color resource id. It is resolved as a color state list for
        // the icon tint and as a single color for the title and the tip backgrounds.
        binding.icon.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(getContext(), ekycSession.buttonBackgroundColor));
        binding.title.setTextColor(getContext().getResources().getColor(ekycSession.buttonBackgroundColor));
        CardBackgroundHelper.applyBackgroundColor(binding.msauVideoRecordingTips1,
                getContext().getResources().getColor(ekycSession.buttonBackgroundColor));
        CardBackgroundHelper.applyBackgroundColor(binding.msauVideoRecordingTips2,
                getContext().getResources().getColor(ekycSession.buttonBackgroundColor));
        CardBackgroundHelper.applyBackgroundColor(binding.msauVideoRecordingTips3,
                getContext().getResources().getColor(ekycSession.buttonBackgroundColor));
        CardBackgroundHelper.applyBackgroundColor(binding.msauVideoRecordingTips4,
                getContext().getResources().getColor(ekycSession.buttonBackgroundColor));
        CardBackgroundHelper.applyBackgroundColor(binding.msauVideoRecordingTips5,
                getContext().getResources().getColor(ekycSession.buttonBackgroundColor));
        CardBackgroundHelper.applyBackgroundColor(binding.msauVideoRecordingTips6,
                getContext().getResources().getColor(ekycSession.buttonBackgroundColor));
        binding.gotItButton.setOnClickListener(this::closeDialog);
    }

    // Looks up a child of the inflated layout and fails if the layout lacks it.
    private static View findRequiredView(View root, int id) {
        // Searches the inflated view tree for the id and returns null when the id is absent.
        View child = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // The resource name is looked up only when the view is missing, so the error names the
            // missing id.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    private void closeDialog(View view) {
        // The clicked view is ignored. Any click just dismisses the dialog.
        dismiss();
    }
}
