/*
 * Supplies TunedStationUseCaseImpl objects to Dagger. The constructor or create only stores the
 * providers for the registry and the time source. Each get call takes one value from each provider
 * and hands them to newInstance, which calls the constructor.
 */
package com.amazon.livetv.contentservice.station;

import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TunedStationUseCaseImpl_Factory implements Factory<TunedStationUseCaseImpl> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<TimeProvider> timeProvider;

  public TunedStationUseCaseImpl_Factory(
      Provider<IProviderRegistry> providerRegistryProvider, Provider<TimeProvider> timeProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public TunedStationUseCaseImpl get() {
    // Both providers are read here, not when the factory is built, and a new use case is
    // constructed on every call.
    return newInstance(providerRegistryProvider.get(), timeProvider.get());
  }

  public static TunedStationUseCaseImpl_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider, Provider<TimeProvider> timeProvider) {
    return new TunedStationUseCaseImpl_Factory(providerRegistryProvider, timeProvider);
  }

  public static TunedStationUseCaseImpl newInstance(IProviderRegistry providerRegistry,
      TimeProvider timeProvider) {
    return new TunedStationUseCaseImpl(providerRegistry, timeProvider);
  }
}
