/*
 * Builds the view-model component and the map Hilt uses to construct view models by class.
 * savedStateHandle() and viewModelLifecycle() must both be called with non-null values before
 * build(), which checks them and wraps this builder in a ViewModelCImpl. The component reaches the
 * singleton component through the builder. On each map request it returns providers that create a
 * new view model per get(), wired from fresh repositories and the shared MsauManager.
 */
package ir.nortetec.elvatro;

import androidx.lifecycle.SavedStateHandle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

import app.bank.BankViewModel;
import app.guarantee.GuaranteeViewModel;
import app.payment.ui.PaymentViewModel;
import app.promissory.list.MyPromViewModel;
import app.promissory.publish.PublishRequestViewModel;
import app.sign2.DownloadDocViewModel;
import app.sign2.MsspSignViewModel;
import home.MainViewModel;
import requeststate.ui.RequestStateViewModel;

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
		// The two checks run in order, so when both setters were skipped the error names
		// SavedStateHandle first.
		Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
		Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
		return new ViewModelCImpl(this);
	}

	/**
	 * The view-model component: the map of view models it can construct, each built from the
	 * singleton component's bindings.
	 */
	static final class ViewModelCImpl extends App_HiltComponents$ViewModelC {

		final DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder builder;

		ViewModelCImpl(DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder builder) {
			this.builder = builder;
		}

		@Override
		public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
			// Taken from the builder once per call, and every provider lambda below closes over
			// this one singleton component.
			final DaggerApp_HiltComponents_SingletonC$SingletonCImpl s = builder.singletonImpl;
			// A new map is made on every call, and LinkedHashMap keeps the entries in the order
			// they are put.
			Map<Class<?>, Provider<ViewModel>> map = new LinkedHashMap<>();
			map.put(MainViewModel.class, () -> new MainViewModel(s.appUpdateRepository(), s.faqRepository()));
			// This signing view model and the one in app.sign2 are different classes with the same
			// simple name, so both keys coexist, and both receive the process-wide MsauManager.
			map.put(app.signing.SigningViewModel.class, () -> new app.signing.SigningViewModel(s.provideMsauManagerProvider.get()));
			map.put(PublishRequestViewModel.class, () -> new PublishRequestViewModel(s.publishRequestRepository()));
			// Each of the five repositories is a fresh object over the one cached efdocclient API
			// client. So a MyPromViewModel and a RequestStateViewModel hold different
			// FinalizeRepository objects that send through the same client.
			map.put(MyPromViewModel.class, () -> new MyPromViewModel(s.myPromissoryListRepository(), s.publishInfoRepository(),
					s.cancelRequestRepository(), s.finalizeRepository(), s.fetchDocRepository()));
			map.put(BankViewModel.class, () -> new BankViewModel(s.bankRepository()));
			map.put(GuaranteeViewModel.class, () -> new GuaranteeViewModel(s.guaranteeRepository()));
			map.put(PaymentViewModel.class, () -> new PaymentViewModel(s.paymentRepository()));
			map.put(RequestStateViewModel.class, () -> new RequestStateViewModel(s.requestStateRepository(), s.signRepository(),
					s.finalizeRepository()));
			map.put(app.sign2.SigningViewModel.class, () -> new app.sign2.SigningViewModel(s.provideMsauManagerProvider.get()));
			map.put(MsspSignViewModel.class, () -> new MsspSignViewModel(s.msspSignRepository()));
			// Needs no bindings, so its provider only calls the no-argument constructor.
			map.put(DownloadDocViewModel.class, () -> new DownloadDocViewModel());
			// Callers get a read-only view, and any put on it throws
			// UnsupportedOperationException.
			return Collections.unmodifiableMap(map);
		}

		@Override
		public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
			// No view model here uses assisted injection, so this map is empty.
			return Collections.emptyMap();
		}
	}
}
