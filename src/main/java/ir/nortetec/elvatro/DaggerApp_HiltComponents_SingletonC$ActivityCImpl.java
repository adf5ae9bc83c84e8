/*
 * The per-activity Dagger component. It keeps references to the singleton and activity-retained
 * components and hands them down. Fragment and view builders also get this component, so their
 * components sit under this activity. The view-model builder gets only the two outer components.
 * getHiltInternalFactoryFactory joins the view-model keys and that builder into what
 * DefaultViewModelFactories uses to decide which view models Hilt builds.
 */
package ir.nortetec.elvatro;

import android.app.Activity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import app.bank.BankViewModel;
import app.guarantee.GuaranteeViewModel;
import app.payment.ui.PaymentViewModel;
import app.promissory.list.MyPromViewModel;
import app.promissory.publish.PublishRequestViewModel;
import app.sign2.DownloadDocViewModel;
import app.sign2.MsspSignViewModel;
import home.MainViewModel;
import requeststate.ui.RequestStateViewModel;

import ir.elvatro.efdocclient.ui.main.MainActivity;
import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity;
import ir.nortetec.elvatro.auth.PdfAuthenticationActivity;

/**
 * Written by hand in the form Hilt generates: one component per activity. None of the four
 * activities has an injected field, so the inject methods have nothing to set. The int argument
 * only tells this constructor apart, as in the generated code.
 */
public final class DaggerApp_HiltComponents_SingletonC$ActivityCImpl extends App_HiltComponents$ActivityC {

	/**
	 * Shared parent scopes that every child builder created here is given.
	 */
	public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

	public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;

	public final Activity activity;

	/**
	 * The trailing int is never read.
	 */
	public DaggerApp_HiltComponents_SingletonC$ActivityCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl,
			DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl, Activity activity, int unused) {
		this.singletonImpl = singletonImpl;
		this.retainedImpl = retainedImpl;
		this.activity = activity;
	}

	@Override
	public void injectMainActivity(MainActivity mainActivity) {
	}

	@Override
	public void injectPdfAuthenticationActivity(PdfAuthenticationActivity pdfAuthenticationActivity) {
	}

	@Override
	public void injectJalteRexMainActivity(JalteRexMainActivity jalteRexMainActivity) {
	}

	@Override
	public void injectStartActivity(StartActivity startActivity) {
	}

	@Override
	public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
		// Each call builds a fresh key map and a fresh view-model component builder.
		return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
	}

	/** The view models that HiltViewModelFactory builds through the view-model component. */
	@Override
	public Map<Class<?>, Boolean> getViewModelKeys() {
		// LinkedHashMap keeps the insertion order below. Each class is its own key, so the two
		// SigningViewModel classes from different packages are separate entries.
		Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
		keys.put(MainViewModel.class, true);
		keys.put(app.signing.SigningViewModel.class, true);
		keys.put(PublishRequestViewModel.class, true);
		keys.put(MyPromViewModel.class, true);
		keys.put(BankViewModel.class, true);
		keys.put(GuaranteeViewModel.class, true);
		keys.put(PaymentViewModel.class, true);
		keys.put(RequestStateViewModel.class, true);
		keys.put(app.sign2.SigningViewModel.class, true);
		keys.put(MsspSignViewModel.class, true);
		keys.put(DownloadDocViewModel.class, true);
		// Wrapped as unmodifiable, so callers cannot add or remove keys.
		return Collections.unmodifiableMap(keys);
	}

	@Override
	public ViewModelComponentBuilder getViewModelComponentBuilder() {
		// Only the singleton and retained components are passed, not this activity component, so
		// view-model components cannot reach activity-scoped bindings.
		return new DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder(singletonImpl, retainedImpl);
	}

	@Override
	public FragmentComponentBuilder fragmentComponentBuilder() {
		// Passes this component, so each fragment component is a child of this activity's
		// component and inherits its parents.
		return new DaggerApp_HiltComponents_SingletonC$FragmentCBuilder(singletonImpl, retainedImpl, this);
	}

	@Override
	public ViewComponentBuilder viewComponentBuilder() {
		return new DaggerApp_HiltComponents_SingletonC$ViewCBuilder(singletonImpl, retainedImpl, this);
	}
}
