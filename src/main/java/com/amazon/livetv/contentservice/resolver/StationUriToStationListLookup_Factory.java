/*
 * Dagger factory holding providers for the provider and station registries. Each get() reads both
 * and passes them to newInstance, returning a new StationUriToStationListLookup every time.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationUriToStationListLookup_Factory implements Factory<StationUriToStationListLookup> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  public StationUriToStationListLookup_Factory(
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
    this.stationRegistryProvider = stationRegistryProvider;
  }

  @Override
  public StationUriToStationListLookup get() {
    // The provider registry comes first, then the station registry, matching the resolver's
    // constructor.
    return newInstance(providerRegistryProvider.get(), stationRegistryProvider.get());
  }

  public static StationUriToStationListLookup_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider) {
    return new StationUriToStationListLookup_Factory(providerRegistryProvider, stationRegistryProvider);
  }

  /**
   * Builds the lookup directly from registries already in hand, without going through providers.
   */
  public static StationUriToStationListLookup newInstance(IProviderRegistry providerRegistry,
      IStationRegistry stationRegistry) {
    return new StationUriToStationListLookup(providerRegistry, stationRegistry);
  }
}
