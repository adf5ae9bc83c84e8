package ir.nortetec.elvatro;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Written by hand in the form Hilt generates: gives App's ApplicationComponentManager the singleton
 * component, built on the application context.
 */
public final class ApplicationComponentSupplier implements ComponentSupplier {

	public final App app;

	public ApplicationComponentSupplier(App app) {
		this.app = app;
	}

	@Override
	public Object get() {
		return DaggerApp_HiltComponents_SingletonC.builder()
				.applicationContextModule(new ApplicationContextModule(app))
				.build();
	}
}
