/*
 * Dagger factory for StationRecentTuned, holding providers for the station registry and the
 * provider registry. Each get() call reads both providers and builds a new resolver through
 * newInstance; create and newInstance are the static entry points for building the factory or a
 * resolver directly.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationRecentTuned_Factory implements Factory<StationRecentTuned> {
	private final Provider<IStationRegistry> stationRegistryProvider;

	private final Provider<IProviderRegistry> providerRegistryProvider;

	public StationRecentTuned_Factory(Provider<IStationRegistry> stationRegistryProvider,
			Provider<IProviderRegistry> providerRegistryProvider) {
		this.stationRegistryProvider = stationRegistryProvider;
		this.providerRegistryProvider = providerRegistryProvider;
	}

	@Override
	public StationRecentTuned get() {
		// The station registry is passed first, matching the resolver's constructor.
		return newInstance(stationRegistryProvider.get(), providerRegistryProvider.get());
	}

	public static StationRecentTuned_Factory create(Provider<IStationRegistry> stationRegistryProvider,
			Provider<IProviderRegistry> providerRegistryProvider) {
		return new StationRecentTuned_Factory(stationRegistryProvider, providerRegistryProvider);
	}

	public static StationRecentTuned newInstance(IStationRegistry stationRegistry,
			IProviderRegistry providerRegistry) {
		return new StationRecentTuned(stationRegistry, providerRegistry);
	}
}
