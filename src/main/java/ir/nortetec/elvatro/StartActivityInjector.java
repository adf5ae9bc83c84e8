package ir.nortetec.elvatro;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Written by hand in the form Hilt generates: injects StartActivity once, as soon as its context is
 * available, before the body of onCreate runs.
 */
public final class StartActivityInjector implements OnContextAvailableListener {

	public final StartActivity activity;

	public StartActivityInjector(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContextAvailable(Context context) {
		if (!activity.injected) {
			activity.injected = true;
			((StartActivityEntryPoint) activity.generatedComponent()).injectStartActivity(UnsafeCasts.unsafeCast(activity));
		}
	}
}
