/*
 * Builds MinervaMetricRepository objects for Dagger from three providers: a client data source, an
 * aggregation repository and a CoroutineScope. create() only stores the providers. get() asks each
 * provider for a value and passes the results through newInstance to the constructor. Whether the
 * repository's inputs are shared therefore depends on how the providers and the caller scope them,
 * not on this factory.
 */
package com.amazon.tv.livetv.metrics.repository;

import com.amazon.tv.livetv.metrics.datasource.MinervaClientDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MinervaMetricRepository_Factory implements Factory<MinervaMetricRepository> {
  private final Provider<MinervaClientDataSource> minervaClientDataSourceProvider;

  private final Provider<MinervaAggregationRepository> minervaAggregationRepositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public MinervaMetricRepository_Factory(
      Provider<MinervaClientDataSource> minervaClientDataSourceProvider,
      Provider<MinervaAggregationRepository> minervaAggregationRepositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.minervaClientDataSourceProvider = minervaClientDataSourceProvider;
    this.minervaAggregationRepositoryProvider = minervaAggregationRepositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public MinervaMetricRepository get() {
    // Each call resolves all three providers anew, in the order data source, aggregation
    // repository, scope; if any provider throws, get() exits before a repository is built.
    return newInstance(minervaClientDataSourceProvider.get(), minervaAggregationRepositoryProvider.get(), scopeProvider.get());
  }

  public static MinervaMetricRepository_Factory create(
      Provider<MinervaClientDataSource> minervaClientDataSourceProvider,
      Provider<MinervaAggregationRepository> minervaAggregationRepositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new MinervaMetricRepository_Factory(minervaClientDataSourceProvider, minervaAggregationRepositoryProvider, scopeProvider);
  }

  public static MinervaMetricRepository newInstance(
      MinervaClientDataSource minervaClientDataSource,
      MinervaAggregationRepository minervaAggregationRepository, CoroutineScope scope) {
    return new MinervaMetricRepository(minervaClientDataSource, minervaAggregationRepository, scope);
  }
}
