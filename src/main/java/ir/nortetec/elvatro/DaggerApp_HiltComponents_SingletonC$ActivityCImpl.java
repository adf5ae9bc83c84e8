package ir.nortetec.elvatro;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import ir.elvatro.efdocclient.ui.main.MainActivity;
import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity;
import ir.nortetec.elvatro.auth.PdfAuthenticationActivity;

/**
 * Written by hand in the form Hilt generates: one component per activity. None of the four
 * activities has an injected field, so the inject methods have nothing to set. The int argument
 * only tells this constructor apart, as in the generated code.
 */
public final class DaggerApp_HiltComponents_SingletonC$ActivityCImpl extends App_HiltComponents$ActivityC {

	public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

	public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;

	public final Activity activity;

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
		return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
	}

	/** The view models that HiltViewModelFactory builds through the view-model component. */
	@Override
	public Map<Class<?>, Boolean> getViewModelKeys() {
		return Collections.emptyMap();
	}

	@Override
	public ViewModelComponentBuilder getViewModelComponentBuilder() {
		return new DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder(singletonImpl, retainedImpl);
	}

	@Override
	public FragmentComponentBuilder fragmentComponentBuilder() {
		return new DaggerApp_HiltComponents_SingletonC$FragmentCBuilder(singletonImpl, retainedImpl, this);
	}

	@Override
	public ViewComponentBuilder viewComponentBuilder() {
		return new DaggerApp_HiltComponents_SingletonC$ViewCBuilder(singletonImpl, retainedImpl, this);
	}
}
