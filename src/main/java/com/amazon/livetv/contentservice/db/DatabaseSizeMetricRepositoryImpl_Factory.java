/*
 * Dagger factory for DatabaseSizeMetricRepositoryImpl. It holds providers for a coroutine scope,
 * the metric data source and the size data source, and it wires their values into the repository
 * constructor in that order each time one is requested.
 */
package com.amazon.livetv.contentservice.db;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseSizeMetricRepositoryImpl_Factory implements Factory<DatabaseSizeMetricRepositoryImpl> {
  // The scope that the repository runs in comes from this provider, so its lifetime is decided by
  // the binding rather than by the factory.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DatabaseSizeMetricDataSource> databaseSizeMetricDataSourceProvider;

  private final Provider<DatabaseSizeDataSource> databaseSizeDataSourceProvider;

  public DatabaseSizeMetricRepositoryImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<DatabaseSizeMetricDataSource> databaseSizeMetricDataSourceProvider,
      Provider<DatabaseSizeDataSource> databaseSizeDataSourceProvider) {
    this.scopeProvider = scopeProvider;
    this.databaseSizeMetricDataSourceProvider = databaseSizeMetricDataSourceProvider;
    this.databaseSizeDataSourceProvider = databaseSizeDataSourceProvider;
  }

  @Override
  public DatabaseSizeMetricRepositoryImpl get() {
    // All three providers are read in constructor order on every get(), and each call returns a
    // new repository.
    return newInstance(scopeProvider.get(), databaseSizeMetricDataSourceProvider.get(), databaseSizeDataSourceProvider.get());
  }

  public static DatabaseSizeMetricRepositoryImpl_Factory create(
      Provider<CoroutineScope> scopeProvider,
      Provider<DatabaseSizeMetricDataSource> databaseSizeMetricDataSourceProvider,
      Provider<DatabaseSizeDataSource> databaseSizeDataSourceProvider) {
    return new DatabaseSizeMetricRepositoryImpl_Factory(scopeProvider, databaseSizeMetricDataSourceProvider, databaseSizeDataSourceProvider);
  }

  // Builds the repository directly from already resolved dependencies, skipping the providers.
  public static DatabaseSizeMetricRepositoryImpl newInstance(CoroutineScope scope,
      DatabaseSizeMetricDataSource databaseSizeMetricDataSource,
      DatabaseSizeDataSource databaseSizeDataSource) {
    return new DatabaseSizeMetricRepositoryImpl(scope, databaseSizeMetricDataSource, databaseSizeDataSource);
  }
}
