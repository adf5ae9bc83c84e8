package signdoc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.quick_sign.ui.msspsign.SignDocFragment;

/**
 * Hilt entry point in the fragment component, used to inject the quick-sign SignDocFragment.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = SignDocFragment.class
)
@GeneratedEntryPoint
public interface SignDocFragmentEntryPoint {
    void injectSignDocFragment(SignDocFragment signDocFragment);
}
