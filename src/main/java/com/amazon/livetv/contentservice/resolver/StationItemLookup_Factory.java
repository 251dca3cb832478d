/*
 * Dagger factory for StationItemLookup: create wraps a registry provider, and get asks it for a
 * registry on each call and hands it to newInstance, which constructs a new resolver around it.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationItemLookup_Factory implements Factory<StationItemLookup> {
    private final Provider<IStationRegistry> stationsProvider;

    public StationItemLookup_Factory(Provider<IStationRegistry> stationsProvider) {
        this.stationsProvider = stationsProvider;
    }

    public StationItemLookup get() {
        return newInstance(this.stationsProvider.get());
    }

    public static StationItemLookup_Factory create(Provider<IStationRegistry> stationsProvider) {
        return new StationItemLookup_Factory(stationsProvider);
    }

    public static StationItemLookup newInstance(IStationRegistry stations) {
        return new StationItemLookup(stations);
    }
}
