/*
 * Runs the selfie-video step. onCreate reads the settings, binds the views, wires them in
 * setupViews and shows the tips dialog. startRecording hands the capture to the camera app through
 * captureLauncher. onVideoRecorded copies the returned clip into a cache file, plays it and starts
 * the timer. When playback completes, the retry and confirm row appears: retry runs startRecording
 * again, confirm returns the copied file, and failures leave through finishWithError. The timer is
 * cancelled before each new recording and in onDestroy.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.elvatro.CaptureQualityListener;
import org.elvatro.EkycSession;
import org.elvatro.SessionAwareActivity;
import org.elvatro.VideoAuthBinding;
import org.elvatro.VideoAuthTimer;
import org.elvatro.VideoRecordingTipsDialog;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycSettings;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;

/**
 * Records the eKYC selfie video while the user reads the voice captcha (EKYC_SETTINGS extra).
 * Recording is left to the device's camera app (ACTION_VIDEO_CAPTURE, limited to the settings'
 * length); the clip is then played back with a timer. Confirm returns RESULT_OK with the file in
 * EKYC_RECORDED_VIDEO_FILE; a failure returns EKYC_ERROR (EkycErrorType); back returns
 * RESULT_CANCELED.
 */
public class VideoAuthActivity extends SessionAwareActivity {

    public VideoAuthBinding binding;
    /**
     * Read from the intent in onCreate. setupViews and every recording step dereference it, so the
     * extra must be present.
     */
    public EkycSettings ekycSettings;
    /** True while the camera app is recording. */
    public boolean isRecording;
    /** Wall-clock start of the recording, or of the playback the timer measures. */
    public long recordingStartTime;
    /**
     * Created for each playback in onVideoRecorded and null until the first clip plays, which is
     * why every cancel is guarded by a null check.
     */
    public VideoAuthTimer timer;
    /**
     * The cache copy of the latest clip. The file name is fixed, so a retry overwrites the
     * previous clip.
     */
    public File videoFile;

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, as the
     * result API requires. The capture result is delivered to onVideoRecorded.
     */
    public ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onVideoRecorded);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view work because setupViews needs it.
        ekycSettings = (EkycSettings) getIntent().getSerializableExtra("EKYC_SETTINGS");
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_video_auth_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.captcha_text;
        // Success returns from the innermost block. Any null lookup drops out of the nesting to
        // the throw at the end.
        TextView captchaText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (captchaText != null) {
            id = ResourceIds.id.video_view;
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView != null) {
                id = ResourceIds.id.timer_text;
                TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (timerText != null) {
                    id = ResourceIds.id.timer_progress;
                    ProgressBar timerProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (timerProgress != null) {
                        id = ResourceIds.id.quality_text;
                        TextView qualityText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (qualityText != null) {
                            id = ResourceIds.id.quality_seek_bar;
                            SeekBar qualitySeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                            if (qualitySeekBar != null) {
                                id = ResourceIds.id.record_button;
                                CustomButton recordButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                                if (recordButton != null) {
                                    id = ResourceIds.id.finish_view;
                                    LinearLayout finishView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (finishView != null) {
                                        id = ResourceIds.id.retry_button;
                                        CustomButton retryButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                                        if (retryButton != null) {
                                            id = ResourceIds.id.confirm;
                                            CustomButton confirmButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                                            if (confirmButton != null) {
                                                binding = new VideoAuthBinding((LinearLayout) rootView, captchaText, videoView, timerText,
                                                        timerProgress, qualityText, qualitySeekBar, recordButton, finishView,
                                                        retryButton, confirmButton);
                                                setContentView(binding.root);
                                                ViewCompat.setOnApplyWindowInsetsListener(binding.root, VideoAuthActivity::applyWindowInsets);
                                                // setupViews runs only after the binding is set, and
                                                // the tips dialog opens over the finished screen.
                                                setupViews();
                                                new VideoRecordingTipsDialog(this).show();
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public final void setupViews() {
        EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        if (theme.pageBackgroundColor != null) {
            binding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
        }
        binding.captchaText.setTextColor(getColor(theme.grayColor));
        binding.captchaText.setText(ekycSettings.getLivenessVoiceCaptchaText());
        // The progress bar is scaled in milliseconds, the same unit as the video length given to
        // the timer.
        binding.timerProgress.setMax(ekycSettings.getVideoLengthMillis());
        // Seek positions 0 to n-1 match the quality ordinals, so with three qualities the maximum
        // is 2.
        binding.qualitySeekBar.setMax(EkycSettings.CaptureQuality.values().length - 1);
        // With no quality set, the seek bar keeps its default position and onSettingsChanged
        // leaves the label as it is.
        if (ekycSettings.getCaptureQuality() != null) {
            binding.qualitySeekBar.setProgress(ekycSettings.getCaptureQuality().ordinal());
        }
        binding.qualitySeekBar.setOnSeekBarChangeListener(new CaptureQualityListener(this));
        binding.recordButton.setText(getString(ResourceIds.string.video_auth_record_msau));
        binding.retryButton.setText(getString(ResourceIds.string.video_auth_retry_msau));
        binding.confirmButton.setText(getString(ResourceIds.string.video_auth_confirm_msau));
        binding.recordButton.setOnClickListener(v -> startRecording());
        binding.retryButton.setOnClickListener(v -> startRecording());
        binding.confirmButton.setOnClickListener(v -> finishWithVideo());
        // The retry and confirm row appears only when playback of a copied clip ends, so confirm
        // cannot be pressed before a clip exists.
        binding.videoView.setOnCompletionListener(mp -> binding.finishView.setVisibility(View.VISIBLE));
        binding.finishView.setVisibility(View.GONE);
        onSettingsChanged();
    }

    /** Shows the current recording settings (the capture quality chosen on the seek bar). */
    public void onSettingsChanged() {
        if (ekycSettings.getCaptureQuality() != null) {
            // Shows the enum constant's name exactly as declared.
            binding.qualityText.setText(ekycSettings.getCaptureQuality().name());
        }
    }

    public final void startRecording() {
        // Hides retry and confirm and cancels any running playback timer before a new capture
        // starts.
        binding.finishView.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera app stops by itself at the settings' length (whole seconds, rounded up).
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (ekycSettings.getVideoLengthMillis() + 999) / 1000);
        // The first quality constant asks the camera app for low quality (0). Any other choice,
        // including null, asks for high quality (1).
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, ekycSettings.getCaptureQuality() == EkycSettings.CaptureQuality.values()[0] ? 0 : 1);
        // When no app can handle video capture, the step fails with CAMERA_NOT_SUPPORTED instead
        // of launching.
        if (intent.resolveActivity(getPackageManager()) == null) {
            finishWithError(EkycErrorType.CAMERA_NOT_SUPPORTED);
            return;
        }
        isRecording = true;
        // Marks the start of recording. onVideoRecorded overwrites this with the start of
        // playback.
        recordingStartTime = System.currentTimeMillis();
        captureLauncher.launch(intent);
    }

    /** Copies the recorded clip into the cache and plays it back under the timer. */
    public final void onVideoRecorded(ActivityResult result) {
        isRecording = false;
        // A cancelled capture, or a result without a content URI, is ignored. The screen stays as
        // it was and the user can record again.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        try {
            videoFile = new File(getCacheDir(), "ekyc_video.mp4");
            // try-with-resources closes both streams, even when the copy fails.
            try (InputStream in = getContentResolver().openInputStream(result.getData().getData());
                 OutputStream out = new FileOutputStream(videoFile)) {
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | NullPointerException e) {
            finishWithError(EkycErrorType.UNKNOWN_ERROR);
            return;
        }
        binding.videoView.setVideoURI(Uri.fromFile(videoFile));
        binding.videoView.start();
        // From here on the timer measures from the start of playback, not from the start of
        // recording.
        recordingStartTime = System.currentTimeMillis();
        // A new timer for each clip, sized to the settings' video length. startRecording and
        // onDestroy cancel it.
        timer = new VideoAuthTimer(this, ekycSettings.getVideoLengthMillis(), 10);
        timer.start();
    }

    public final void finishWithVideo() {
        Intent data = new Intent();
        // File is Serializable, so the caller reads it back as a serializable extra.
        data.putExtra("EKYC_RECORDED_VIDEO_FILE", videoFile);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void finishWithError(EkycErrorType errorType) {
        Intent data = new Intent();
        data.putExtra("EKYC_ERROR", errorType);
        // RESULT_FIRST_USER keeps errors apart from RESULT_OK and RESULT_CANCELED. The cause
        // travels in EKYC_ERROR.
        setResult(RESULT_FIRST_USER, data);
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so it stops running once the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
