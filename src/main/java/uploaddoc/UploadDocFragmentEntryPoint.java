package uploaddoc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.quick_sign.ui.UploadDocFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject UploadDocFragment.
 */
@OriginatingElement(topLevelClass = UploadDocFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface UploadDocFragmentEntryPoint {
 void injectUploadDocFragment(UploadDocFragment fragment);
}
