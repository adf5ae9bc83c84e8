/*
 * Holds two Hilt builders that share the singleton component instance. RetainedServiceBuilder
 * takes a SavedStateHandleHolder and builds the activity-retained component, while ServiceCBuilder
 * takes a Service and builds the service component. Each setter rejects null immediately, and each
 * build call checks that the required value was set, so the setter must run before build.
 */
package ir.nortetec.elvatro;

import android.app.Service;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.internal.Preconditions;

import java.util.Objects;

public final class RetainedServiceBuilder implements ActivityRetainedComponentBuilder {

    public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

    /**
     * Stays null until the setter runs, and build fails while it is still null.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public RetainedServiceBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // Returning the builder lets the setter and build be chained.
        this.savedStateHandleHolder = Objects.requireNonNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl(singletonImpl, savedStateHandleHolder, 0);
    }
}

final class ServiceCBuilder implements ServiceComponentBuilder {

    public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

    /**
     * Holds the service most recently passed to the setter; calling the setter again replaces the
     * earlier one.
     */
    public Service service;

    public ServiceCBuilder(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = Objects.requireNonNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new DaggerApp_HiltComponents_SingletonC$ServiceCImpl(singletonImpl, service, 0);
    }
}
