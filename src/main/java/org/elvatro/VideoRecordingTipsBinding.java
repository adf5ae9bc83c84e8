/*
 * Holds twelve views of the recording tips dialog, rooted in a CardView, as public final
 * references supplied by the caller with no lookup here; getRoot hands back that CardView as a
 * View.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/** View binding of dialog_video_recording_tips_msau (VideoRecordingTipsDialog): six tips and "got it". */
public final class VideoRecordingTipsBinding implements ViewBinding {
  @NonNull public final CardView root;

  @NonNull public final ConstraintLayout content;

  @NonNull public final CustomButton gotItButton;

  @NonNull public final ImageView icon;

  /**
   * The six tip fields differ only by their number suffix; each must receive the TextView of the
   * tip with the same number.
   */
  @NonNull public final TextView msauVideoRecordingTips1;

  @NonNull public final TextView msauVideoRecordingTips2;

  @NonNull public final TextView msauVideoRecordingTips3;

  @NonNull public final TextView msauVideoRecordingTips4;

  @NonNull public final TextView msauVideoRecordingTips5;

  @NonNull public final TextView msauVideoRecordingTips6;

  @NonNull public final ScrollView scrollView;

  /**
   * Because title is an AppCompatTextView, a plain TextView cannot be passed for it, though title
   * itself would fit any tip parameter.
   */
  @NonNull public final AppCompatTextView title;

  /**
   * Parameters come as root, content, gotItButton, icon, tips 1 to 6, scrollView, title; with six
   * adjacent TextView parameters, a misordered tip compiles and lands in the wrong field.
   */
  public VideoRecordingTipsBinding(
      @NonNull CardView root,
      @NonNull ConstraintLayout content,
      @NonNull CustomButton gotItButton,
      @NonNull ImageView icon,
      @NonNull TextView msauVideoRecordingTips1,
      @NonNull TextView msauVideoRecordingTips2,
      @NonNull TextView msauVideoRecordingTips3,
      @NonNull TextView msauVideoRecordingTips4,
      @NonNull TextView msauVideoRecordingTips5,
      @NonNull TextView msauVideoRecordingTips6,
      @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView title) {
    this.root = root;
    this.content = content;
    this.gotItButton = gotItButton;
    this.icon = icon;
    this.msauVideoRecordingTips1 = msauVideoRecordingTips1;
    this.msauVideoRecordingTips2 = msauVideoRecordingTips2;
    this.msauVideoRecordingTips3 = msauVideoRecordingTips3;
    this.msauVideoRecordingTips4 = msauVideoRecordingTips4;
    this.msauVideoRecordingTips5 = msauVideoRecordingTips5;
    this.msauVideoRecordingTips6 = msauVideoRecordingTips6;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
