package ir.nortetec.elvatro;

import androidx.lifecycle.SavedStateHandle;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Written by hand in the form Hilt generates: builds one view-model component per view model, from
 * its SavedStateHandle and lifecycle, which must both be set before build.
 */
public final class DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder implements ViewModelComponentBuilder {

	public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

	public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;

	public SavedStateHandle savedStateHandle;

	public ViewModelLifecycle viewModelLifecycle;

	public DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl,
			DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl) {
		this.singletonImpl = singletonImpl;
		this.retainedImpl = retainedImpl;
	}

	@Override
	public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
		this.savedStateHandle = Objects.requireNonNull(handle);
		return this;
	}

	@Override
	public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
		this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
		return this;
	}

	@Override
	public ViewModelComponent build() {
		Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
		Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
		return new ViewModelCImpl(this);
	}

	/** The view-model component: the map of view models it can construct. */
	static final class ViewModelCImpl extends App_HiltComponents$ViewModelC {

		final DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder builder;

		ViewModelCImpl(DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder builder) {
			this.builder = builder;
		}

		@Override
		public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
			return Collections.emptyMap();
		}

		@Override
		public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
			return Collections.emptyMap();
		}
	}
}
