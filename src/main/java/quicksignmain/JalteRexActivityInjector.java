package quicksignmain;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity;

/**
 * Hilt entry point in the activity component, used to inject the quick-sign JalteRexMainActivity.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = JalteRexMainActivity.class
)
@GeneratedEntryPoint
public interface JalteRexActivityInjector {
    void injectJalteRexMainActivity(JalteRexMainActivity jalteRexMainActivity);
}
