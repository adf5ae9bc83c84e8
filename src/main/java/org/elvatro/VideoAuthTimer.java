/*
 * Count-down timer that updates the video-auth activity's elapsed-time label and progress bar
 * while recording or playback runs. When it ends, it shows the full configured video length and,
 * if the video is playing, reveals the finish view.
 */
package org.elvatro;

import android.os.CountDownTimer;
import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthActivity;

public class VideoAuthTimer extends CountDownTimer {

	public final VideoAuthActivity activity;

	public VideoAuthTimer(VideoAuthActivity activity, long millisFuture, long countDownInterval) {
		super(millisFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// A tick during which neither recording nor playback is active is skipped, and the display
		// keeps its last value.
		if (!activity.isRecording && !activity.binding.videoView.isPlaying())
			return;
		// Elapsed time is measured from the activity's recordingStartTime, not from the timer's
		// remaining millis.
		updateTimerDisplay(System.currentTimeMillis() - activity.recordingStartTime);
	}

	public final void updateTimerDisplay(long elapsedMillis) {
		// Shows seconds and hundredths, with seconds wrapping at 60. For example, 12345 ms gives
		// "12:34" and 65000 ms gives "05:00".
		String time = String.format("%02d:%02d", (elapsedMillis / 1000) % 60, (elapsedMillis % 1000) / 10);
		activity.binding.timerText.setText(time);
		// Progress is set in raw milliseconds, so the bar's max must also be in milliseconds, such
		// as the video length.
		activity.binding.timerProgress.setProgress((int) elapsedMillis);
	}

	@Override
	public void onFinish() {
		updateTimerDisplay(activity.ekycSettings.getVideoLengthMillis());
		if (activity.binding.videoView.isPlaying())
			activity.binding.finishView.setVisibility(View.VISIBLE);
	}
}
