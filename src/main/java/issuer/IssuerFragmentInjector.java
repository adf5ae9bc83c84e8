package issuer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer.IssuerFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject IssuerFragment.
 */
@OriginatingElement(topLevelClass = IssuerFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface IssuerFragmentInjector {
 void injectIssuerFragment(IssuerFragment fragment);
}
