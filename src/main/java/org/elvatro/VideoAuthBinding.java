/*
 * Holds eleven views of the video authentication screen as public final references, handed in
 * through the constructor with no lookup or null check; getRoot returns the root LinearLayout as a
 * View.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of activity_video_auth_msau (VideoAuthActivity). */
public final class VideoAuthBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final TextView captchaText;

  @NonNull public final VideoView videoView;

  @NonNull public final TextView timerText;

  @NonNull public final ProgressBar timerProgress;

  @NonNull public final TextView qualityText;

  @NonNull public final SeekBar qualitySeekBar;

  @NonNull public final CustomButton recordButton;

  @NonNull public final LinearLayout finishView;

  @NonNull public final CustomButton retryButton;

  @NonNull public final CustomButton confirmButton;

  /**
   * Argument order is the only thing tying views to fields: the three TextView, three CustomButton
   * and two LinearLayout parameters each share a type, so a swap compiles.
   */
  public VideoAuthBinding(@NonNull LinearLayout root, @NonNull TextView captchaText, @NonNull VideoView videoView,
      @NonNull TextView timerText, @NonNull ProgressBar timerProgress, @NonNull TextView qualityText,
      @NonNull SeekBar qualitySeekBar, @NonNull CustomButton recordButton, @NonNull LinearLayout finishView,
      @NonNull CustomButton retryButton, @NonNull CustomButton confirmButton) {
    this.root = root;
    this.captchaText = captchaText;
    this.videoView = videoView;
    this.timerText = timerText;
    this.timerProgress = timerProgress;
    this.qualityText = qualityText;
    this.qualitySeekBar = qualitySeekBar;
    this.recordButton = recordButton;
    this.finishView = finishView;
    this.retryButton = retryButton;
    this.confirmButton = confirmButton;
  }

  /**
   * Returns root widened to View, as the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
