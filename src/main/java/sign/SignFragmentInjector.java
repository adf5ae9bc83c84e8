package sign;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment;

/**
 * Hilt entry point in the fragment component, through which SignFragment is injected.
 */
@OriginatingElement(topLevelClass = SignFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SignFragmentInjector {
 void injectSignFragment(SignFragment fragment);
}
