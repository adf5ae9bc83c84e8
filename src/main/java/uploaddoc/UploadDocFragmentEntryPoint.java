package uploaddoc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.quick_sign.ui.UploadDocFragment;

/**
 * Hilt entry point in the fragment component, used to inject the quick-sign UploadDocFragment.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = UploadDocFragment.class
)
@GeneratedEntryPoint
public interface UploadDocFragmentEntryPoint {
    void injectUploadDocFragment(UploadDocFragment uploadDocFragment);
}
