/*
 * Builds SortOnNowRowStationUseCaseImpl objects for Dagger from two Providers, one for the
 * provider registry and one for the station registry. Each get() resolves both Providers and hands
 * the values to newInstance, which calls the constructor. create only wraps the Providers in a
 * factory.
 */
package com.amazon.livetv.contentservice.station;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortOnNowRowStationUseCaseImpl_Factory implements Factory<SortOnNowRowStationUseCaseImpl> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  public SortOnNowRowStationUseCaseImpl_Factory(
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
    this.stationRegistryProvider = stationRegistryProvider;
  }

  @Override
  public SortOnNowRowStationUseCaseImpl get() {
    // The provider registry is passed first, matching the constructor's parameter order.
    return newInstance(providerRegistryProvider.get(), stationRegistryProvider.get());
  }

  public static SortOnNowRowStationUseCaseImpl_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider) {
    return new SortOnNowRowStationUseCaseImpl_Factory(providerRegistryProvider, stationRegistryProvider);
  }

  public static SortOnNowRowStationUseCaseImpl newInstance(IProviderRegistry providerRegistry,
      IStationRegistry stationRegistry) {
    return new SortOnNowRowStationUseCaseImpl(providerRegistry, stationRegistry);
  }
}
