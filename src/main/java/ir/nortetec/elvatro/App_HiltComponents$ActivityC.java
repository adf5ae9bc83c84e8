/*
 * Declares the activity-scoped Hilt component. It combines Hilt's entry points for view-model
 * factories and for fragment and view component builders with the injector interfaces of the app's
 * activities. Each abstract inject method fills the injected fields of one activity type. The
 * concrete component implements these methods, and an activity reaches that component through its
 * component manager, as StartActivity does.
 */
package ir.nortetec.elvatro;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

import mainscreen.MainActivityInjector;
import app.velnorio.VelnoRioActivityInjector;
import quicksignmain.JalteRexActivityInjector;

import ir.elvatro.efdocclient.ui.main.MainActivity;
import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity;
import ir.nortetec.elvatro.auth.PdfAuthenticationActivity;

@ActivityScoped
public abstract class App_HiltComponents$ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivityInjector, JalteRexActivityInjector, StartActivityEntryPoint, VelnoRioActivityInjector {
	@Override
	public abstract void injectMainActivity(MainActivity mainActivity);
	
	@Override
	public abstract void injectPdfAuthenticationActivity(PdfAuthenticationActivity pdfAuthenticationActivity);
	
	@Override
	public abstract void injectJalteRexMainActivity(JalteRexMainActivity jalteRexMainActivity);
	
	@Override
	public abstract void injectStartActivity(StartActivity startActivity);
}
