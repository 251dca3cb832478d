/*
 * Dagger factory for AdItemLookup that holds one provider per constructor argument. Each get()
 * call pulls a value from every provider and passes them to newInstance, which calls the
 * constructor, so every get() yields a new AdItemLookup.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.Ads.AdsServiceClient;
import com.amazon.livetv.contentservice.station.StationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdItemLookup_Factory implements Factory<AdItemLookup> {
  private final Provider<StationRegistry> stationRegistryProvider;

  private final Provider<AdsServiceClient> adsServiceClientProvider;

  private final Provider<EpgAdEnabledUseCase> epgAdEnabledUseCaseProvider;

  public AdItemLookup_Factory(Provider<StationRegistry> stationRegistryProvider,
      Provider<AdsServiceClient> adsServiceClientProvider,
      Provider<EpgAdEnabledUseCase> epgAdEnabledUseCaseProvider) {
    this.stationRegistryProvider = stationRegistryProvider;
    this.adsServiceClientProvider = adsServiceClientProvider;
    this.epgAdEnabledUseCaseProvider = epgAdEnabledUseCaseProvider;
  }

  @Override
  public AdItemLookup get() {
    // Providers are read in constructor order: station registry, ads service client, then the
    // ad-enabled check.
    return newInstance(stationRegistryProvider.get(), adsServiceClientProvider.get(), epgAdEnabledUseCaseProvider.get());
  }

  public static AdItemLookup_Factory create(Provider<StationRegistry> stationRegistryProvider,
      Provider<AdsServiceClient> adsServiceClientProvider,
      Provider<EpgAdEnabledUseCase> epgAdEnabledUseCaseProvider) {
    return new AdItemLookup_Factory(stationRegistryProvider, adsServiceClientProvider, epgAdEnabledUseCaseProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies and need no providers; get()
   * also goes through it.
   */
  public static AdItemLookup newInstance(StationRegistry stationRegistry,
      AdsServiceClient adsServiceClient, EpgAdEnabledUseCase epgAdEnabledUseCase) {
    return new AdItemLookup(stationRegistry, adsServiceClient, epgAdEnabledUseCase);
  }
}
