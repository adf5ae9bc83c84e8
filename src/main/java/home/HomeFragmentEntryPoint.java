package home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.nortetec.elvatro.ui.home.HomeFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject HomeFragment.
 */
@OriginatingElement(topLevelClass = HomeFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface HomeFragmentEntryPoint {
 void injectHomeFragment(HomeFragment fragment);
}
