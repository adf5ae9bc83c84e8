/*
 * Activity that joins Hilt and shows a single layout. The constructor registers
 * StartActivityInjector to run once a context is available. onCreate runs the superclass first and
 * then, if the application holds a component manager, fetches the SavedStateHandleHolder and gives
 * it view-model creation extras when it is invalid. Only after that does it set the content view.
 * The component manager is created lazily on first use, and the holder is cleared in onDestroy.
 */
package ir.nortetec.elvatro;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.appcompat.app.AppCompatActivity;

@AndroidEntryPoint
public class StartActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
	
	/**
	 * The volatile field together with componentLock gives double-checked lazy creation: threads
	 * that see a non-null value skip the lock, and only one manager is ever created.
	 */
	public volatile ActivityComponentManager activityComponentManager;
	
	public SavedStateHandleHolder savedStateHolder;
	
	public final Object componentLock = new Object();
	public boolean injected = false;
	
	public StartActivity() {
		this.addOnContextAvailableListener(new StartActivityInjector(this));
	}
	
	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}
	
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the superclass factory so that view models for this activity are created through
		// DefaultViewModelFactories, with the superclass factory passed in as the fallback.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
	
	@Override
	public final ActivityComponentManager componentManager() {
		if (this.activityComponentManager == null) {
			synchronized (this.componentLock) {
				if (this.activityComponentManager == null) {
					this.activityComponentManager = new ActivityComponentManager(this);
				}
			}
		}
		return this.activityComponentManager;
	}
	
	public final void injectAndCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an application that manages components, no holder is fetched, so
		// savedStateHolder stays null and onDestroy skips clearing it.
		if (this.getApplication() instanceof GeneratedComponentManager) {
			this.savedStateHolder = this.componentManager().getSavedStateHandleHolder();
			// An invalid holder receives this activity's default view-model creation extras.
			if (savedStateHolder.isInvalid()) {
				savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		injectAndCreate(savedInstanceState);
		// The layout is set only after the superclass onCreate and the holder setup have finished.
		this.setContentView(2131558454);
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (this.savedStateHolder != null) {
			this.savedStateHolder.clear();
		}
	}
	
	public static final int INITIAL_STATE= 0;
}
