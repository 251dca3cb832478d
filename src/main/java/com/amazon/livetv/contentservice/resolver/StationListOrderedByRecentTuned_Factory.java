/*
 * Dagger factory for StationListOrderedByRecentTuned: create wraps a registry provider, and get
 * asks that provider for a registry on each call and hands it to newInstance, which constructs a
 * new resolver every time.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationListOrderedByRecentTuned_Factory implements Factory<StationListOrderedByRecentTuned> {
    private final Provider<IStationRegistry> registryProvider;

    public StationListOrderedByRecentTuned_Factory(Provider<IStationRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public StationListOrderedByRecentTuned get() {
        return newInstance(this.registryProvider.get());
    }

    public static StationListOrderedByRecentTuned_Factory create(Provider<IStationRegistry> registryProvider) {
        return new StationListOrderedByRecentTuned_Factory(registryProvider);
    }

    public static StationListOrderedByRecentTuned newInstance(IStationRegistry registry) {
        return new StationListOrderedByRecentTuned(registry);
    }
}
