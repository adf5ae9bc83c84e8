package faq;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.nortetec.elvatro.ui.faq.FaqFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject FaqFragment.
 */
@OriginatingElement(topLevelClass = FaqFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface FaqFragmentEntryPoint {
 void injectFaqFragment(FaqFragment fragment);
}
