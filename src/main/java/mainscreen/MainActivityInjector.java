package mainscreen;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.main.MainActivity;

/**
 * Hilt entry point in the activity component, used to inject the promissory-note MainActivity.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
