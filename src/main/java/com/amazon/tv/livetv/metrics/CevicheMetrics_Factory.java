/*
 * Builds CevicheMetrics for Dagger from two providers. get() asks each provider for a value on
 * every call and constructs a new CevicheMetrics, so any sharing of instances depends on how the
 * providers are scoped. create only wraps the providers, while newInstance builds an instance
 * directly from values already at hand.
 */
package com.amazon.tv.livetv.metrics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CevicheMetrics_Factory implements Factory<CevicheMetrics> {
  private final Provider<IngressOriginCevicheConverter> ingressOriginCevicheConverterProvider;

  private final Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider;

  public CevicheMetrics_Factory(
      Provider<IngressOriginCevicheConverter> ingressOriginCevicheConverterProvider,
      Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider) {
    this.ingressOriginCevicheConverterProvider = ingressOriginCevicheConverterProvider;
    this.collectUsageMetricsDataSourceProvider = collectUsageMetricsDataSourceProvider;
  }

  @Override
  public CevicheMetrics get() {
    // Provider values are passed in the constructor's order: the converter first, then the data
    // source.
    return newInstance(ingressOriginCevicheConverterProvider.get(), collectUsageMetricsDataSourceProvider.get());
  }

  public static CevicheMetrics_Factory create(
      Provider<IngressOriginCevicheConverter> ingressOriginCevicheConverterProvider,
      Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider) {
    return new CevicheMetrics_Factory(ingressOriginCevicheConverterProvider, collectUsageMetricsDataSourceProvider);
  }

  public static CevicheMetrics newInstance(
      IngressOriginCevicheConverter ingressOriginCevicheConverter,
      CollectUsageMetricsDataSource collectUsageMetricsDataSource) {
    return new CevicheMetrics(ingressOriginCevicheConverter, collectUsageMetricsDataSource);
  }
}
