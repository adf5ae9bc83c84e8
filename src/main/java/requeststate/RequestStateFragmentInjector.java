package requeststate;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.promissorynoteissuance.state.RequestStateFragment;

/**
 * Hilt entry point in the fragment component, through which RequestStateFragment is injected.
 */
@OriginatingElement(topLevelClass = RequestStateFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface RequestStateFragmentInjector {
 void injectRequestStateFragment(RequestStateFragment fragment);
}
