/*
 * Dagger factory for StationGroupListLookup: create wraps a StationGroupFactory provider, and get
 * asks that provider for a value on each call and hands it to newInstance, which constructs a new
 * resolver, so every get yields a separate lookup object.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.utils.StationGroupFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationGroupListLookup_Factory implements Factory<StationGroupListLookup> {
    private final Provider<StationGroupFactory> stationGroupFactoryProvider;

    public StationGroupListLookup_Factory(Provider<StationGroupFactory> stationGroupFactoryProvider) {
        this.stationGroupFactoryProvider = stationGroupFactoryProvider;
    }

    public StationGroupListLookup get() {
        return newInstance(this.stationGroupFactoryProvider.get());
    }

    public static StationGroupListLookup_Factory create(Provider<StationGroupFactory> stationGroupFactoryProvider) {
        return new StationGroupListLookup_Factory(stationGroupFactoryProvider);
    }

    public static StationGroupListLookup newInstance(StationGroupFactory stationGroupFactory) {
        return new StationGroupListLookup(stationGroupFactory);
    }
}
