/*
 * Bridges a SeekBar to the video-auth activity's eKYC settings. Every progress change, whether
 * from the user or set in code, picks a capture-quality constant by its position and then asks the
 * activity to react to the new settings.
 */
package org.elvatro;

import android.widget.SeekBar;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.EkycSettings;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthActivity;

public class CaptureQualityListener implements SeekBar.OnSeekBarChangeListener {

	public final VideoAuthActivity activity;

	public CaptureQualityListener(VideoAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is used directly as an ordinal. The bar's max must therefore stay below the
		// number of CaptureQuality constants, or the array lookup throws.
		activity.ekycSettings.setCaptureQuality(EkycSettings.CaptureQuality.values()[progress]);
		activity.onSettingsChanged();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
