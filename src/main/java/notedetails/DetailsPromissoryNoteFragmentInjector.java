package notedetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.promissorynoteissuance.details.DetailsPromissoryNoteFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject DetailsPromissoryNoteFragment.
 */
@OriginatingElement(topLevelClass = DetailsPromissoryNoteFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface DetailsPromissoryNoteFragmentInjector {
 void injectDetailsPromissoryNoteFragment(DetailsPromissoryNoteFragment fragment);
}
