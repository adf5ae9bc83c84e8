package ir.nortetec.elvatro;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Written by hand in the form Hilt generates: lives as long as the activity's retained state and
 * builds one activity component per activity instance. The int argument only tells this
 * constructor apart, as in the generated code.
 */
public final class DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl extends App_HiltComponents$ActivityRetainedC {

	public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

	public final SavedStateHandleHolder savedStateHandleHolder;

	public final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();

	public DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl,
			SavedStateHandleHolder savedStateHandleHolder, int unused) {
		this.singletonImpl = singletonImpl;
		this.savedStateHandleHolder = savedStateHandleHolder;
	}

	@Override
	public ActivityComponentBuilder activityComponentBuilder() {
		return new ActivityCBuilder(singletonImpl, this);
	}

	@Override
	public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
		return retainedLifecycle;
	}
}
