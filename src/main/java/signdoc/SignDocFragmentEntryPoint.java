package signdoc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.quick_sign.ui.msspsign.SignDocFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject SignDocFragment.
 */
@OriginatingElement(topLevelClass = SignDocFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SignDocFragmentEntryPoint {
 void injectSignDocFragment(SignDocFragment fragment);
}
