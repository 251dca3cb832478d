/*
 * Supplies ProviderGroupFactory instances for Dagger by pairing a ProviderGroupConfigurationDao
 * with an IStationRegistry. create() wraps the two Providers. On every call get() resolves both,
 * the DAO first, and passes them to newInstance, which calls the ProviderGroupFactory constructor;
 * newInstance can also be called directly with ready-made dependencies.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderGroupFactory_Factory implements Factory<ProviderGroupFactory> {
  private final Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  public ProviderGroupFactory_Factory(
      Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider,
      Provider<IStationRegistry> stationRegistryProvider) {
    this.providerGroupConfigurationDaoProvider = providerGroupConfigurationDaoProvider;
    this.stationRegistryProvider = stationRegistryProvider;
  }

  @Override
  public ProviderGroupFactory get() {
    // A new ProviderGroupFactory is built on each call; whether one instance is shared depends on
    // how this factory is bound, not on code here.
    return newInstance(providerGroupConfigurationDaoProvider.get(), stationRegistryProvider.get());
  }

  public static ProviderGroupFactory_Factory create(
      Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider,
      Provider<IStationRegistry> stationRegistryProvider) {
    return new ProviderGroupFactory_Factory(providerGroupConfigurationDaoProvider, stationRegistryProvider);
  }

  public static ProviderGroupFactory newInstance(
      ProviderGroupConfigurationDao providerGroupConfigurationDao, IStationRegistry stationRegistry) {
    return new ProviderGroupFactory(providerGroupConfigurationDao, stationRegistry);
  }
}
