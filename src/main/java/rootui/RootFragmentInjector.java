package rootui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.ElvatroFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject ElvatroFragment.
 */
@OriginatingElement(topLevelClass = ElvatroFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface RootFragmentInjector {
 void injectElvatroFragment(ElvatroFragment fragment);
}
