package ir.nortetec.elvatro;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point App casts its singleton component to in order to inject itself once.
 */
@InstallIn(SingletonComponent.class)
@OriginatingElement(
		topLevelClass = App.class
)
@GeneratedEntryPoint
public interface SingletonInjector {
  void injectApp(App app);
}
