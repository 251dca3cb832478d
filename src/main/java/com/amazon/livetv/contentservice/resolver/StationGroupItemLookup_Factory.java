/*
 * Dagger factory for StationGroupItemLookup: create wraps a StationGroupFactory provider, and get
 * asks that provider for a value on each call and hands it to newInstance, which constructs a new
 * resolver, so every get yields a separate lookup object.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.utils.StationGroupFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationGroupItemLookup_Factory implements Factory<StationGroupItemLookup> {
    private final Provider<StationGroupFactory> stationGroupFactoryProvider;

    public StationGroupItemLookup_Factory(Provider<StationGroupFactory> stationGroupFactoryProvider) {
        this.stationGroupFactoryProvider = stationGroupFactoryProvider;
    }

    public StationGroupItemLookup get() {
        return newInstance(this.stationGroupFactoryProvider.get());
    }

    public static StationGroupItemLookup_Factory create(Provider<StationGroupFactory> stationGroupFactoryProvider) {
        return new StationGroupItemLookup_Factory(stationGroupFactoryProvider);
    }

    public static StationGroupItemLookup newInstance(StationGroupFactory stationGroupFactory) {
        return new StationGroupItemLookup(stationGroupFactory);
    }
}
