package recipient;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient.RecipientFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject RecipientFragment.
 */
@OriginatingElement(topLevelClass = RecipientFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface RecipientFragmentInjector {
 void injectRecipientFragment(RecipientFragment fragment);
}
