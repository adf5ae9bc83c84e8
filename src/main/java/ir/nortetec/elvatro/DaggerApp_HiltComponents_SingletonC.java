package ir.nortetec.elvatro;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Written by hand in the form Hilt's annotation processor gives it: the root of the component
 * tree. App's ApplicationComponentSupplier builds it once per process.
 */
public final class DaggerApp_HiltComponents_SingletonC {

	private DaggerApp_HiltComponents_SingletonC() {
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {

		private ApplicationContextModule applicationContextModule;

		private Builder() {
		}

		public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
			this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
			return this;
		}

		public App_HiltComponents$SingletonC build() {
			Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
			return new DaggerApp_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule);
		}
	}
}
