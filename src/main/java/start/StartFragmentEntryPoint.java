package start;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.nortetec.elvatro.ui.start.StartFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject StartFragment.
 */
@OriginatingElement(topLevelClass = StartFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface StartFragmentEntryPoint {
 void injectStartFragment(StartFragment fragment);
}
