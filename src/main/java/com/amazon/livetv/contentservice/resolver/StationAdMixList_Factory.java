/*
 * Dagger factory for StationAdMixList: create wraps a registry provider in a new factory, and get
 * asks that provider for a registry on every call and passes it to newInstance, which constructs a
 * new resolver each time.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationAdMixList_Factory implements Factory<StationAdMixList> {
    private final Provider<IStationRegistry> stationManagerProvider;

    public StationAdMixList_Factory(Provider<IStationRegistry> stationManagerProvider) {
        this.stationManagerProvider = stationManagerProvider;
    }

    public StationAdMixList get() {
        return newInstance(this.stationManagerProvider.get());
    }

    public static StationAdMixList_Factory create(Provider<IStationRegistry> stationManagerProvider) {
        return new StationAdMixList_Factory(stationManagerProvider);
    }

    public static StationAdMixList newInstance(IStationRegistry stationManager) {
        return new StationAdMixList(stationManager);
    }
}
