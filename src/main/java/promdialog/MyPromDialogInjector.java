package promdialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog;

/**
 * Hilt entry point in the fragment component, through which MyPromDialog is injected.
 */
@OriginatingElement(topLevelClass = MyPromDialog.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface MyPromDialogInjector {
 void injectMyPromDialog(MyPromDialog fragment);
}
