/*
 * Declares the fragment-scoped Hilt component. It extends Hilt's fragment entry points for
 * view-model factories and view components with one injector or entry-point interface per
 * fragment. Each abstract inject method overrides a method from one of those interfaces and fills
 * the injected fields of one fragment or dialog type. The implements list and the set of inject
 * methods must therefore stay matched.
 */
package ir.nortetec.elvatro;

import agentbank.AgentBankFragmentInjector;
import faq.FaqFragmentEntryPoint;
import guarantee.GuaranteeFragmentInjector;
import home.HomeFragmentEntryPoint;
import issuer.IssuerFragmentInjector;
import notedetails.DetailsPromissoryNoteFragmentInjector;
import payment.PaymentFragmentInjector;
import promdialog.MyPromDialogInjector;
import app.promissory.list.MyPromNoteFragmentInjector;
import recipient.RecipientFragmentInjector;
import requeststate.RequestStateFragmentInjector;
import rootui.RootFragmentInjector;
import sign.SignFragmentInjector;
import signdoc.SignDocFragmentEntryPoint;
import start.StartFragmentEntryPoint;
import uploaddoc.UploadDocFragmentEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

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
 * Bindings marked FragmentScoped are shared within one fragment's component instance, and each
 * fragment instance gets its own.
 */
@FragmentScoped
public abstract class App_HiltComponents$FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, RootFragmentInjector, GuaranteeFragmentInjector, MyPromDialogInjector, MyPromNoteFragmentInjector, AgentBankFragmentInjector, DetailsPromissoryNoteFragmentInjector, IssuerFragmentInjector, PaymentFragmentInjector, RecipientFragmentInjector, SignFragmentInjector, RequestStateFragmentInjector, UploadDocFragmentEntryPoint, SignDocFragmentEntryPoint, FaqFragmentEntryPoint, HomeFragmentEntryPoint, StartFragmentEntryPoint {
	/**
	 * Hilt calls these inject methods from a fragment's onAttach, so injected fields are usable
	 * from that point on.
	 */
	@Override
	public abstract void injectAgentBankFragment(AgentBankFragment agentBankFragment);
	
	@Override
	public abstract void injectDetailsPromissoryNoteFragment(DetailsPromissoryNoteFragment detailsPromissoryNoteFragment);
	
	@Override
	public abstract void injectFaqFragment(FaqFragment faqFragment);
	
	@Override
	public abstract void injectGuaranteeFragment(GuaranteeFragment guaranteeFragment);
	
	@Override
	public abstract void injectHomeFragment(HomeFragment homeFragment);
	
	@Override
	public abstract void injectElvatroFragment(ElvatroFragment elvatroFragment);
	
	@Override
	public abstract void injectIssuerFragment(IssuerFragment issuerFragment);
	
	@Override
	public abstract void injectMyPromDialog(MyPromDialog myPromDialog);
	
	@Override
	public abstract void injectMyPromNoteFragment(MyPromNoteFragment myPromNoteFragment);
	
	@Override
	public abstract void injectPaymentFragment(PaymentFragment paymentFragment);
	
	@Override
	public abstract void injectRecipientFragment(RecipientFragment recipientFragment);
	
	@Override
	public abstract void injectRequestStateFragment(RequestStateFragment requestStateFragment);
	
	/**
	 * The quick-sign fragments here, like the FAQ, home and start fragments, come in through
	 * interfaces named EntryPoint rather than Injector, but their inject methods are overridden
	 * the same way.
	 */
	@Override
	public abstract void injectSignDocFragment(SignDocFragment signDocFragment);
	
	@Override
	public abstract void injectSignFragment(SignFragment signFragment);
	
	@Override
	public abstract void injectStartFragment(StartFragment startFragment);
	
	@Override
	public abstract void injectUploadDocFragment(UploadDocFragment uploadDocFragment);
}
