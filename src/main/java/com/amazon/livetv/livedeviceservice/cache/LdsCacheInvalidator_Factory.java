/*
 * Dagger factory that builds an LdsCacheInvalidator from a provider registry and a station
 * registry. The constructor stores only the two Provider objects. Each call to get pulls one value
 * from each Provider and passes them to newInstance, so every get constructs a new invalidator.
 * create wraps the providers in a factory. newInstance lets callers build an invalidator directly
 * from already-resolved registries.
 */
package com.amazon.livetv.livedeviceservice.cache;

import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsCacheInvalidator_Factory implements Factory<LdsCacheInvalidator> {
  private final Provider<LdsProviderRegistry> ldsProviderRegistryProvider;

  private final Provider<LdsStationRegistry> ldsStationRegistryProvider;

  public LdsCacheInvalidator_Factory(Provider<LdsProviderRegistry> ldsProviderRegistryProvider,
      Provider<LdsStationRegistry> ldsStationRegistryProvider) {
    this.ldsProviderRegistryProvider = ldsProviderRegistryProvider;
    this.ldsStationRegistryProvider = ldsStationRegistryProvider;
  }

  @Override
  public LdsCacheInvalidator get() {
    // Values are read in constructor-argument order: the provider registry first, then the station
    // registry.
    return newInstance(ldsProviderRegistryProvider.get(), ldsStationRegistryProvider.get());
  }

  public static LdsCacheInvalidator_Factory create(
      Provider<LdsProviderRegistry> ldsProviderRegistryProvider,
      Provider<LdsStationRegistry> ldsStationRegistryProvider) {
    return new LdsCacheInvalidator_Factory(ldsProviderRegistryProvider, ldsStationRegistryProvider);
  }

  public static LdsCacheInvalidator newInstance(LdsProviderRegistry ldsProviderRegistry,
      LdsStationRegistry ldsStationRegistry) {
    return new LdsCacheInvalidator(ldsProviderRegistry, ldsStationRegistry);
  }
}
