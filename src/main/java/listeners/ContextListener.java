/*
 * Injects JalteRexMainActivity once, when the activity's context becomes available. The injected
 * flag lives on the activity, so any number of these listeners inject it only once.
 */
package listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity;

import quicksignmain.JalteRexActivityInjector;

/**
 * Hilt's inject-once listener of JalteRexMainActivity (kind 2): injects the activity the first
 * time its context becomes available.
 */
public final class ContextListener implements OnContextAvailableListener {

	public final JalteRexMainActivity activity;
	/**
	 * Stored but not read here.
	 */
	public final int kind;

	public ContextListener(JalteRexMainActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onContextAvailable(Context context) {
		// Flag set before injecting, so a later context callback skips injection.
		if (!activity.getInjected()) {
			activity.setInjected(true);
			((JalteRexActivityInjector) activity.generatedComponent()).injectJalteRexMainActivity(UnsafeCasts.unsafeCast(activity));
		}
	}
}
