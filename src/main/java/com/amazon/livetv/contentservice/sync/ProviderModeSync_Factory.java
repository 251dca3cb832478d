/*
 * Builds ProviderModeSync from five providers of its dependencies. create() stores them, and get()
 * reads one value from each and passes them to newInstance, which calls the constructor. Nothing
 * is cached, so each get() returns a new ProviderModeSync and asks every provider again.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderModeSync_Factory implements Factory<ProviderModeSync> {
  private final Provider<StationMetadataRegistry> stationMetadataRegistryProvider;

  private final Provider<StationMetadataDao> stationMetadataDaoProvider;

  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  /**
   * Unlike the other fields, this name lacks the Provider suffix, yet it still holds a Provider
   * whose get() returns a TimeProvider.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<AmzEpgServiceClient> amzEpgServiceClientProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building the factory
   * creates no dependencies.
   */
  public ProviderModeSync_Factory(
      Provider<StationMetadataRegistry> stationMetadataRegistryProvider,
      Provider<StationMetadataDao> stationMetadataDaoProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<TimeProvider> timeProvider,
      Provider<AmzEpgServiceClient> amzEpgServiceClientProvider) {
    this.stationMetadataRegistryProvider = stationMetadataRegistryProvider;
    this.stationMetadataDaoProvider = stationMetadataDaoProvider;
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
    this.timeProvider = timeProvider;
    this.amzEpgServiceClientProvider = amzEpgServiceClientProvider;
  }

  @Override
  public ProviderModeSync get() {
    // Providers are read in the order of ProviderModeSync's constructor parameters, and that order
    // must be kept if the constructor changes.
    return newInstance(stationMetadataRegistryProvider.get(), stationMetadataDaoProvider.get(), providerConfigurationDaoProvider.get(), timeProvider.get(), amzEpgServiceClientProvider.get());
  }

  public static ProviderModeSync_Factory create(
      Provider<StationMetadataRegistry> stationMetadataRegistryProvider,
      Provider<StationMetadataDao> stationMetadataDaoProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<TimeProvider> timeProvider,
      Provider<AmzEpgServiceClient> amzEpgServiceClientProvider) {
    return new ProviderModeSync_Factory(stationMetadataRegistryProvider, stationMetadataDaoProvider, providerConfigurationDaoProvider, timeProvider, amzEpgServiceClientProvider);
  }

  /**
   * Direct construction for callers that already hold all five dependencies, bypassing the
   * providers.
   */
  public static ProviderModeSync newInstance(StationMetadataRegistry stationMetadataRegistry,
      StationMetadataDao stationMetadataDao,
      ProviderConfigurationDao providerConfigurationDao, TimeProvider timeProvider,
      AmzEpgServiceClient amzEpgServiceClient) {
    return new ProviderModeSync(stationMetadataRegistry, stationMetadataDao, providerConfigurationDao, timeProvider, amzEpgServiceClient);
  }
}
