/*
 * Holds the application-wide bindings for three network stacks plus the signing manager and the
 * image loader. The constructor only wires providers: each is a DoubleCheck wrapper around a
 * lambda, so nothing is built until the first get(), and after that the same object is returned
 * for the rest of the process. The lambdas read the provider fields when they run, not when they
 * are assigned, so a provider can depend on another without a construction-order problem.
 * Repository methods are unscoped and make a new repository on every call, each over its stack's
 * shared API client.
 */
package ir.nortetec.elvatro;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ir.elvatro.efdocclient.di.EfdocNetworkModule;
import ir.elvatro.efdocclient.di.PicassoModule;
import ir.elvatro.efdocclient.domain.repository.BankRepository;
import ir.elvatro.efdocclient.domain.repository.CancelRequestRepository;
import ir.elvatro.efdocclient.domain.repository.FetchDocRepository;
import ir.elvatro.efdocclient.domain.repository.FinalizeRepository;
import ir.elvatro.efdocclient.domain.repository.GuaranteeRepository;
import ir.elvatro.efdocclient.domain.repository.MyPromissoryListRepository;
import ir.elvatro.efdocclient.domain.repository.PaymentRepository;
import ir.elvatro.efdocclient.domain.repository.PublishInfoRepository;
import ir.elvatro.efdocclient.domain.repository.PublishRequestRepository;
import ir.elvatro.efdocclient.domain.repository.RequestStateRepository;
import ir.elvatro.efdocclient.domain.repository.SignRepository;
import ir.elvatro.quick_sign.di.QuickSignModule;
import ir.elvatro.quick_sign.domain.MsspSignRepository;
import ir.nortetec.elvatro.di.MsauModule;
import ir.nortetec.elvatro.di.NetworkModule;
import ir.nortetec.elvatro.domain.repository.AppUpdateRepository;
import ir.nortetec.elvatro.domain.repository.FaqRepository;

import org.elvatro.msau.MsauManager;

/**
 * Written by hand in the form Hilt generates: the process-wide component. App has no injected
 * fields, so injectApp has nothing to set. It holds the modules' @Singleton bindings, one instance
 * each, and builds their unscoped repositories on each request.
 */
public final class DaggerApp_HiltComponents_SingletonC$SingletonCImpl extends App_HiltComponents$SingletonC {

	public final ApplicationContextModule applicationContextModule;

	/**
	 * Assigned in initialize() before the constructor returns, so every component that receives
	 * this instance finds it set. The same holds for each provider field below.
	 */
	public Provider<SharedPreferences> provideSharedPreferencesProvider;

	public Provider<ir.nortetec.elvatro.data.remote.api.AuthApiService> provideAuthApiServiceProvider;

	public Provider<ir.nortetec.elvatro.domain.repository.AuthRepository> provideAuthRepositoryProvider;

	public Provider<ir.nortetec.elvatro.data.remote.api.ApiService> provideApiServiceProvider;

	/**
	 * Suffix 2 marks the efdocclient stack and suffix 3 the quick_sign client. This keeps them
	 * apart from the same-named types of the unsuffixed NetworkModule stack.
	 */
	public Provider<ir.elvatro.efdocclient.data.remote.api.AuthApiService> provideAuthApiServiceProvider2;

	public Provider<ir.elvatro.efdocclient.domain.repository.AuthRepository> provideAuthRepositoryProvider2;

	public Provider<ir.elvatro.efdocclient.data.remote.api.ApiService> provideApiServiceProvider2;

	public Provider<ir.elvatro.quick_sign.data.remote.api.ApiService> provideApiServiceProvider3;

	public Provider<MsauManager> provideMsauManagerProvider;

	public Provider<Picasso> providePicassoProvider;

	public DaggerApp_HiltComponents_SingletonC$SingletonCImpl(ApplicationContextModule applicationContextModule) {
		this.applicationContextModule = applicationContextModule;
		initialize(applicationContextModule);
	}

	/**
	 * Each provider lambda calls this when it runs, so the context is read from the module at
	 * creation time rather than at wiring time.
	 */
	private Context context() {
		return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
	}

	private void initialize(final ApplicationContextModule applicationContextModuleParam) {
		// checkNotNullFromProvides turns a null returned by a module method into a
		// NullPointerException at the first get(), so no binding here hands out null. DoubleCheck
		// then caches the result and locks, so concurrent first calls still create one object.
		this.provideSharedPreferencesProvider = DoubleCheck.provider((Provider<SharedPreferences>) () ->
				Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSharedPreferences(context())));
		this.provideAuthApiServiceProvider = DoubleCheck.provider((Provider<ir.nortetec.elvatro.data.remote.api.AuthApiService>) () ->
				Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthApiService(context())));
		// Depends on the two providers above. Its first get() creates the token client and the
		// preferences if they do not exist yet, and later calls reuse them.
		this.provideAuthRepositoryProvider = DoubleCheck.provider((Provider<ir.nortetec.elvatro.domain.repository.AuthRepository>) () ->
				Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthRepository(provideAuthApiServiceProvider.get(), provideSharedPreferencesProvider.get())));
		// Worked chain: the first appUpdateRepository() call asks this provider, which asks the
		// auth repository, which asks the token client and the preferences, so four singletons are
		// created on that one call. A second call finds all four cached and creates only the new
		// repository.
		this.provideApiServiceProvider = DoubleCheck.provider((Provider<ir.nortetec.elvatro.data.remote.api.ApiService>) () ->
				Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(context(), provideAuthRepositoryProvider.get())));
		this.provideAuthApiServiceProvider2 = DoubleCheck.provider((Provider<ir.elvatro.efdocclient.data.remote.api.AuthApiService>) () ->
				Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideAuthApiService(context())));
		// The efdocclient stack repeats the pattern with its own token client, auth repository and
		// API client, none shared with the stack above. Its auth repository takes a Context in
		// place of preferences.
		this.provideAuthRepositoryProvider2 = DoubleCheck.provider((Provider<ir.elvatro.efdocclient.domain.repository.AuthRepository>) () ->
				Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideAuthRepository(context(), provideAuthApiServiceProvider2.get())));
		this.provideApiServiceProvider2 = DoubleCheck.provider((Provider<ir.elvatro.efdocclient.data.remote.api.ApiService>) () ->
				Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideApiService(context(), provideAuthRepositoryProvider2.get())));
		// The quick_sign client is built from the context alone, with no auth repository in its
		// chain.
		this.provideApiServiceProvider3 = DoubleCheck.provider((Provider<ir.elvatro.quick_sign.data.remote.api.ApiService>) () ->
				Preconditions.checkNotNullFromProvides(QuickSignModule.INSTANCE.provideApiService(context())));
		// Both signing view models read this provider, so they drive the same manager instance.
		this.provideMsauManagerProvider = DoubleCheck.provider((Provider<MsauManager>) () ->
				Preconditions.checkNotNullFromProvides(MsauModule.INSTANCE.provideMsauManager()));
		// Fragments receive this instance through field injection, and it is the only binding the
		// fragment component reads.
		this.providePicassoProvider = DoubleCheck.provider((Provider<Picasso>) () ->
				Preconditions.checkNotNullFromProvides(PicassoModule.INSTANCE.providePicasso(context())));
	}

	/**
	 * Unscoped: every call builds a new repository, but all of them share the one cached
	 * ApiService.
	 */
	public AppUpdateRepository appUpdateRepository() {
		return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppUpdateRepository(provideApiServiceProvider.get()));
	}

	public FaqRepository faqRepository() {
		return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFaqRepository(provideApiServiceProvider.get()));
	}

	/**
	 * Every efdocclient repository from here on uses the same cached efdocclient ApiService. Two
	 * calls to one method still return two separate repository objects.
	 */
	public BankRepository bankRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideBankRepository(provideApiServiceProvider2.get()));
	}

	public CancelRequestRepository cancelRequestRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideCancelRequestRepository(provideApiServiceProvider2.get()));
	}

	public FetchDocRepository fetchDocRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideFetchDocRepository(provideApiServiceProvider2.get()));
	}

	public FinalizeRepository finalizeRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideFinalizeRepository(provideApiServiceProvider2.get()));
	}

	public GuaranteeRepository guaranteeRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideGuaranteeRepository(provideApiServiceProvider2.get()));
	}

	public MyPromissoryListRepository myPromissoryListRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideMyPromissoryListRepository(provideApiServiceProvider2.get()));
	}

	public PaymentRepository paymentRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.providePaymentRepository(provideApiServiceProvider2.get()));
	}

	public PublishInfoRepository publishInfoRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.providePublishInfoRepository(provideApiServiceProvider2.get()));
	}

	public PublishRequestRepository publishRequestRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.providePublishRequestRepository(provideApiServiceProvider2.get()));
	}

	public RequestStateRepository requestStateRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideRequestStateRepository(provideApiServiceProvider2.get()));
	}

	public SignRepository signRepository() {
		return Preconditions.checkNotNullFromProvides(EfdocNetworkModule.INSTANCE.provideSignRepository(provideApiServiceProvider2.get()));
	}

	/**
	 * Backed by the quick_sign API client rather than either of the API clients above.
	 */
	public MsspSignRepository msspSignRepository() {
		return Preconditions.checkNotNullFromProvides(QuickSignModule.INSTANCE.provideMsspSignRepository(provideApiServiceProvider3.get()));
	}

	@Override
	public void injectApp(App app) {
	}

	@Override
	public Set<Boolean> getDisableFragmentGetContextFix() {
		// An empty set means no module contributes this flag, so Hilt applies its default for
		// fragment contexts.
		return Collections.emptySet();
	}

	@Override
	public ActivityRetainedComponentBuilder retainedComponentBuilder() {
		// Each call returns a fresh builder tied to this component, so every retained scope starts
		// from the same singletons.
		return new RetainedServiceBuilder(this);
	}

	@Override
	public ServiceComponentBuilder serviceComponentBuilder() {
		// Services get their builder the same way: one new builder per call, carrying this
		// component.
		return new ServiceCBuilder(this);
	}
}
