package ir.nortetec.elvatro;

import java.util.Collections;
import java.util.Set;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Written by hand in the form Hilt generates: the process-wide component. App has no injected
 * fields, so injectApp has nothing to set.
 */
public final class DaggerApp_HiltComponents_SingletonC$SingletonCImpl extends App_HiltComponents$SingletonC {

	public final ApplicationContextModule applicationContextModule;

	public DaggerApp_HiltComponents_SingletonC$SingletonCImpl(ApplicationContextModule applicationContextModule) {
		this.applicationContextModule = applicationContextModule;
	}

	@Override
	public void injectApp(App app) {
	}

	@Override
	public Set<Boolean> getDisableFragmentGetContextFix() {
		return Collections.emptySet();
	}

	@Override
	public ActivityRetainedComponentBuilder retainedComponentBuilder() {
		return new RetainedServiceBuilder(this);
	}

	@Override
	public ServiceComponentBuilder serviceComponentBuilder() {
		return new ServiceCBuilder(this);
	}
}
