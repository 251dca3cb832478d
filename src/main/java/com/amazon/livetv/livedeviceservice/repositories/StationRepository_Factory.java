/*
 * Supplies StationRepository instances to Dagger from a single provider for
 * LiveDeviceServiceStationsCache. get() resolves the cache and passes it to newInstance, which
 * constructs a new repository on every call.
 */
package com.amazon.livetv.livedeviceservice.repositories;

import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationRepository_Factory implements Factory<StationRepository> {
    private final Provider<LiveDeviceServiceStationsCache> liveDeviceServiceStationsCacheProvider;

    public StationRepository_Factory(Provider<LiveDeviceServiceStationsCache> liveDeviceServiceStationsCacheProvider) {
        this.liveDeviceServiceStationsCacheProvider = liveDeviceServiceStationsCacheProvider;
    }

    @Override
    public StationRepository get() {
        // The cache provider is asked again on each call, so whether repositories share one cache
        // depends on that provider.
        return newInstance(this.liveDeviceServiceStationsCacheProvider.get());
    }

    public static StationRepository_Factory create(Provider<LiveDeviceServiceStationsCache> liveDeviceServiceStationsCacheProvider) {
        return new StationRepository_Factory(liveDeviceServiceStationsCacheProvider);
    }

    public static StationRepository newInstance(LiveDeviceServiceStationsCache liveDeviceServiceStationsCache) {
        return new StationRepository(liveDeviceServiceStationsCache);
    }
}
