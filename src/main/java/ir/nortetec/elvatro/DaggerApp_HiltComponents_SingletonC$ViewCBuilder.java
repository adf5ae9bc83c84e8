/*
 * Builds the view component under an activity. view() stores a non-null view, and build() confirms
 * it was supplied before returning a new, empty component.
 */
package ir.nortetec.elvatro;

import android.view.View;

import java.util.Objects;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Written by hand in the form Hilt generates: the view component under an activity; no view is
 * injected. The view must be set before build.
 */
public final class DaggerApp_HiltComponents_SingletonC$ViewCBuilder implements ViewComponentBuilder {

	public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

	public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;

	public final DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityImpl;

	public View view;

	public DaggerApp_HiltComponents_SingletonC$ViewCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl,
			DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl,
			DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityImpl) {
		this.singletonImpl = singletonImpl;
		this.retainedImpl = retainedImpl;
		this.activityImpl = activityImpl;
	}

	@Override
	public ViewComponentBuilder view(View view) {
		// Null is rejected here with a NullPointerException, while a view that was never set is
		// caught later in build().
		this.view = Objects.requireNonNull(view);
		return this;
	}

	@Override
	public ViewComponent build() {
		// Throws IllegalStateException naming View if view() was never called.
		Preconditions.checkBuilderRequirement(view, View.class);
		return new App_HiltComponents$ViewC() {
		};
	}
}
