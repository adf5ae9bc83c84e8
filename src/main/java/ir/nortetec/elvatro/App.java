/*
 * Application class that sets up Hilt injection and a process-wide crash handler. onCreate injects
 * the app once through the singleton component, which the ApplicationComponentManager supplies. It
 * then installs a CrashReportHandler wrapping an MsauCrashReporter as the default
 * uncaught-exception handler.
 */
package ir.nortetec.elvatro;

import android.app.Application;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashReporter;

@HiltAndroidApp
public final class App extends Application implements GeneratedComponentManagerHolder {
	
	public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ApplicationComponentSupplier(this));
	
	public boolean injected = false;
	
	/**
	 * The injected flag keeps repeated calls from injecting twice, but super.onCreate runs on
	 * every call. onCreate reaches Application.onCreate only through this method, since it does
	 * not call super itself.
	 */
	public final void injectOnce() {
		if (!injected) {
			injected = true;
			((SingletonInjector) generatedComponent()).injectApp(UnsafeCasts.unsafeCast(this));
		}
		super.onCreate();
	}
	
	@Override
	public final GeneratedComponentManager<?> componentManager() {
		return this.componentManager;
	}
	
	@Override
	public final Object generatedComponent() {
		return this.componentManager.generatedComponent();
	}
	
	@Override
	public final void onCreate() {
		this.injectOnce();
		MsauCrashReporter exceptionUrlSender = new MsauCrashReporter();
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(exceptionUrlSender));
	}
	
	public static final int INITIAL_STATE= 0;
}
