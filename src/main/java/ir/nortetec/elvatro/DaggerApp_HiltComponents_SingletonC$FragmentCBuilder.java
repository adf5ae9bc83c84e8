/*
 * Builds the fragment-level component and, beneath it, the view-with-fragment component. A caller
 * passes the fragment to fragment(), then build() checks that it was set and makes a FragmentCImpl
 * holding the singleton, retained and activity components and the fragment itself. Injected
 * fragments receive only the singleton Picasso, read through the singleton component's memoized
 * provider. The view-model factory comes from the activity component, so a fragment and its
 * activity share one factory source. Nothing here is cached: every build() returns a new
 * component.
 */
package ir.nortetec.elvatro;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.Preconditions;

import ir.elvatro.efdocclient.ui.ElvatroFragment;
import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment;
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog;
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.details.DetailsPromissoryNoteFragment;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer.IssuerFragment;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.payment.PaymentFragment;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient.RecipientFragment;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.state.RequestStateFragment;
import ir.elvatro.quick_sign.ui.UploadDocFragment;
import ir.elvatro.quick_sign.ui.msspsign.SignDocFragment;
import ir.nortetec.elvatro.ui.faq.FaqFragment;
import ir.nortetec.elvatro.ui.home.HomeFragment;
import ir.nortetec.elvatro.ui.start.StartFragment;

/**
 * Written by hand in the form Hilt generates: builds the fragment component under an activity. The
 * fragment must be set before build.
 */
public final class DaggerApp_HiltComponents_SingletonC$FragmentCBuilder implements FragmentComponentBuilder {

	public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

	public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;

	public final DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityImpl;

	/**
	 * Null until fragment() is called. build() uses the last value set, so one builder built twice
	 * gives two components over the same fragment unless fragment() is called again.
	 */
	public Fragment fragment;

	public DaggerApp_HiltComponents_SingletonC$FragmentCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl,
			DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl,
			DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityImpl) {
		this.singletonImpl = singletonImpl;
		this.retainedImpl = retainedImpl;
		this.activityImpl = activityImpl;
	}

	@Override
	public FragmentComponentBuilder fragment(Fragment fragment) {
		// A null fragment fails here with a NullPointerException, so the check in build() only
		// trips when fragment() was never called.
		this.fragment = Objects.requireNonNull(fragment);
		return this;
	}

	@Override
	public FragmentComponent build() {
		// Throws IllegalStateException naming Fragment when fragment() was skipped, before any
		// component exists.
		Preconditions.checkBuilderRequirement(fragment, Fragment.class);
		return new FragmentCImpl(singletonImpl, retainedImpl, activityImpl, fragment);
	}

	/**
	 * The fragment component: MyPromNoteFragment and AgentBankFragment get the singleton Picasso;
	 * the other fragments have no injected field, so their inject methods have nothing to set.
	 */
	static final class FragmentCImpl extends App_HiltComponents$FragmentC {

		final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

		final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;

		final DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityImpl;

		final Fragment fragment;

		FragmentCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl,
				DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl,
				DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityImpl, Fragment fragment) {
			this.singletonImpl = singletonImpl;
			this.retainedImpl = retainedImpl;
			this.activityImpl = activityImpl;
			this.fragment = fragment;
		}

		@Override
		public void injectAgentBankFragment(AgentBankFragment agentBankFragment) {
			// providePicassoProvider is a DoubleCheck provider. The first get() in the process
			// creates Picasso, and every later injected fragment, this one or MyPromNoteFragment,
			// receives that same instance.
			agentBankFragment.picasso = singletonImpl.providePicassoProvider.get();
		}

		@Override
		public void injectDetailsPromissoryNoteFragment(DetailsPromissoryNoteFragment detailsPromissoryNoteFragment) {
		}

		@Override
		public void injectFaqFragment(FaqFragment faqFragment) {
		}

		@Override
		public void injectGuaranteeFragment(GuaranteeFragment guaranteeFragment) {
		}

		@Override
		public void injectHomeFragment(HomeFragment homeFragment) {
		}

		@Override
		public void injectElvatroFragment(ElvatroFragment elvatroFragment) {
		}

		@Override
		public void injectIssuerFragment(IssuerFragment issuerFragment) {
		}

		@Override
		public void injectMyPromDialog(MyPromDialog myPromDialog) {
		}

		@Override
		public void injectMyPromNoteFragment(MyPromNoteFragment myPromNoteFragment) {
			myPromNoteFragment.picasso = singletonImpl.providePicassoProvider.get();
		}

		@Override
		public void injectPaymentFragment(PaymentFragment paymentFragment) {
		}

		@Override
		public void injectRecipientFragment(RecipientFragment recipientFragment) {
		}

		@Override
		public void injectRequestStateFragment(RequestStateFragment requestStateFragment) {
		}

		@Override
		public void injectSignDocFragment(SignDocFragment signDocFragment) {
		}

		@Override
		public void injectSignFragment(SignFragment signFragment) {
		}

		@Override
		public void injectStartFragment(StartFragment startFragment) {
		}

		@Override
		public void injectUploadDocFragment(UploadDocFragment uploadDocFragment) {
		}

		@Override
		public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			// Delegates to the activity component instead of building its own factory, so view
			// models a fragment requests through Hilt come from the same setup as those its
			// activity requests.
			return activityImpl.getHiltInternalFactoryFactory();
		}

		@Override
		public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
			// Each call gives a new builder bound to this component's fragment, so only the view
			// is left for the caller to supply.
			return new ViewWithFragmentCBuilder(fragment);
		}
	}

	/** The view component under a fragment; no view is injected. The view must be set before build. */
	static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {

		final Fragment fragment;

		/**
		 * Null until view() is called, and build() refuses to go on without it.
		 */
		View view;

		ViewWithFragmentCBuilder(Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public ViewWithFragmentComponentBuilder view(View view) {
			this.view = Objects.requireNonNull(view);
			return this;
		}

		@Override
		public ViewWithFragmentComponent build() {
			// Throws IllegalStateException when view() was never called. Once it passes, the view
			// itself is not read, since the component has nothing to inject.
			Preconditions.checkBuilderRequirement(view, View.class);
			// An empty anonymous subclass is enough because the component declares nothing that
			// needs implementing, and each build yields a distinct instance.
			return new App_HiltComponents$ViewWithFragmentC() {
			};
		}
	}
}
