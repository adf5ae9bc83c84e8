package guarantee;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment;

/**
 * Hilt entry point in the fragment component, through which GuaranteeFragment is injected.
 */
@OriginatingElement(topLevelClass = GuaranteeFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface GuaranteeFragmentInjector {
 void injectGuaranteeFragment(GuaranteeFragment fragment);
}
