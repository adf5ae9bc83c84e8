/*
 * Hilt entry point installed in the fragment component; BaseMyPromNoteFragment casts its component
 * to this type and calls injectMyPromNoteFragment once when attached.
 */
package app.promissory.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment;

@OriginatingElement(topLevelClass = MyPromNoteFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface MyPromNoteFragmentInjector {
 void injectMyPromNoteFragment(MyPromNoteFragment fragment);
}
