/*
 * Builds the activity-level Hilt component. The constructor receives the singleton and
 * activity-retained component instances, activity() supplies the Activity, and build() passes all
 * three to the activity component implementation. Calls must come in that order, because build()
 * rejects a builder whose activity is unset.
 */
package ir.nortetec.elvatro;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

public final class ActivityCBuilder implements ActivityComponentBuilder {

    public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

    public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;

    public Activity activity;

    public ActivityCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl,
            DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl) {
        this.singletonImpl = singletonImpl;
        this.retainedImpl = retainedImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // A null activity is rejected here at the setter, so the failure surfaces before build is
        // ever reached.
        this.activity = Objects.requireNonNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Fails when no activity has been set
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new DaggerApp_HiltComponents_SingletonC$ActivityCImpl(singletonImpl, retainedImpl,
                activity, 0);
    }
}
