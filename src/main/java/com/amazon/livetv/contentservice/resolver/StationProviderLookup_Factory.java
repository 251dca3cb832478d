/*
 * Dagger factory that creates a StationProviderLookup from providers of the provider registry and
 * the station registry. get() asks both providers on each call and builds a new lookup through
 * newInstance, while create builds the factory itself from the two providers.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationProviderLookup_Factory implements Factory<StationProviderLookup> {
	private final Provider<IProviderRegistry> providerRegistryProvider;

	private final Provider<IStationRegistry> stationManagerProvider;

	public StationProviderLookup_Factory(Provider<IProviderRegistry> providerRegistryProvider,
			Provider<IStationRegistry> stationManagerProvider) {
		this.providerRegistryProvider = providerRegistryProvider;
		this.stationManagerProvider = stationManagerProvider;
	}

	@Override
	public StationProviderLookup get() {
		// The provider registry is passed first, matching the lookup's constructor order.
		return newInstance(providerRegistryProvider.get(), stationManagerProvider.get());
	}

	public static StationProviderLookup_Factory create(Provider<IProviderRegistry> providerRegistryProvider,
			Provider<IStationRegistry> stationManagerProvider) {
		return new StationProviderLookup_Factory(providerRegistryProvider, stationManagerProvider);
	}

	public static StationProviderLookup newInstance(IProviderRegistry providerRegistry,
			IStationRegistry stationManager) {
		return new StationProviderLookup(providerRegistry, stationManager);
	}
}
