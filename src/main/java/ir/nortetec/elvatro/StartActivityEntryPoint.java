package ir.nortetec.elvatro;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component, used to inject StartActivity.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
		topLevelClass = StartActivity.class
)
@GeneratedEntryPoint
public interface StartActivityEntryPoint {
	void injectStartActivity(StartActivity startActivity);
}
