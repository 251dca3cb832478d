/*
 * Dagger factory for StationListOrderedForPlayerOnNow: create wraps a registry provider, and get
 * asks that provider for a registry on each call and hands it to newInstance, which constructs a
 * new resolver every time.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationListOrderedForPlayerOnNow_Factory implements Factory<StationListOrderedForPlayerOnNow> {
    private final Provider<IStationRegistry> registryProvider;

    public StationListOrderedForPlayerOnNow_Factory(Provider<IStationRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public StationListOrderedForPlayerOnNow get() {
        return newInstance(this.registryProvider.get());
    }

    public static StationListOrderedForPlayerOnNow_Factory create(Provider<IStationRegistry> registryProvider) {
        return new StationListOrderedForPlayerOnNow_Factory(registryProvider);
    }

    public static StationListOrderedForPlayerOnNow newInstance(IStationRegistry registry) {
        return new StationListOrderedForPlayerOnNow(registry);
    }
}
