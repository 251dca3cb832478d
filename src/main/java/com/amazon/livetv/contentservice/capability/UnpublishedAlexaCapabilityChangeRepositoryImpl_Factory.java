/*
 * Supplies UnpublishedAlexaCapabilityChangeRepositoryImpl to Dagger from three Providers: the
 * installed-capability data source, the published-capability data source and the
 * AlexaCapabilityRespositoryMetrics. The constructor only stores the Providers. get() resolves
 * each one and hands them to newInstance, which builds a new repository on every call. The static
 * create and newInstance methods let a component build either the factory from Providers or the
 * repository from resolved objects.
 */
package com.amazon.livetv.contentservice.capability;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnpublishedAlexaCapabilityChangeRepositoryImpl_Factory implements Factory<UnpublishedAlexaCapabilityChangeRepositoryImpl> {
  private final Provider<InstalledAlexaCapabilityDataSource> installedProviderDataSourceProvider;

  private final Provider<PublishedAlexaCapabilityDataSource> publishedAlexaCapabilityDataSourceProvider;

  private final Provider<AlexaCapabilityRespositoryMetrics> alexaCapabilityRespositoryMetricsProvider;

  public UnpublishedAlexaCapabilityChangeRepositoryImpl_Factory(
      Provider<InstalledAlexaCapabilityDataSource> installedProviderDataSourceProvider,
      Provider<PublishedAlexaCapabilityDataSource> publishedAlexaCapabilityDataSourceProvider,
      Provider<AlexaCapabilityRespositoryMetrics> alexaCapabilityRespositoryMetricsProvider) {
    this.installedProviderDataSourceProvider = installedProviderDataSourceProvider;
    this.publishedAlexaCapabilityDataSourceProvider = publishedAlexaCapabilityDataSourceProvider;
    this.alexaCapabilityRespositoryMetricsProvider = alexaCapabilityRespositoryMetricsProvider;
  }

  @Override
  public UnpublishedAlexaCapabilityChangeRepositoryImpl get() {
    // Resolution follows the constructor order: installed source, published source, then metrics.
    // Each get() yields a separate repository holding whatever those Providers return.
    return newInstance(installedProviderDataSourceProvider.get(), publishedAlexaCapabilityDataSourceProvider.get(), alexaCapabilityRespositoryMetricsProvider.get());
  }

  public static UnpublishedAlexaCapabilityChangeRepositoryImpl_Factory create(
      Provider<InstalledAlexaCapabilityDataSource> installedProviderDataSourceProvider,
      Provider<PublishedAlexaCapabilityDataSource> publishedAlexaCapabilityDataSourceProvider,
      Provider<AlexaCapabilityRespositoryMetrics> alexaCapabilityRespositoryMetricsProvider) {
    return new UnpublishedAlexaCapabilityChangeRepositoryImpl_Factory(installedProviderDataSourceProvider, publishedAlexaCapabilityDataSourceProvider, alexaCapabilityRespositoryMetricsProvider);
  }

  /**
   * Direct construction path for callers that already hold all three dependencies, bypassing the
   * Providers.
   */
  public static UnpublishedAlexaCapabilityChangeRepositoryImpl newInstance(
      InstalledAlexaCapabilityDataSource installedProviderDataSource,
      PublishedAlexaCapabilityDataSource publishedAlexaCapabilityDataSource,
      AlexaCapabilityRespositoryMetrics alexaCapabilityRespositoryMetrics) {
    return new UnpublishedAlexaCapabilityChangeRepositoryImpl(installedProviderDataSource, publishedAlexaCapabilityDataSource, alexaCapabilityRespositoryMetrics);
  }
}
