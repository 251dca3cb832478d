/*
 * Builds PersonalizationEventValidator instances for Dagger from four providers: the enablement
 * repository, the package manager wrapper, the usage-metrics data source and the metric
 * repository. get resolves each provider and passes the values to newInstance in the validator's
 * constructor order. create does the same as the constructor, and newInstance builds a validator
 * from values that are already resolved.
 */
package com.amazon.tv.livetv.personalization;

import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.utils.PackageManagerWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizationEventValidator_Factory implements Factory<PersonalizationEventValidator> {
  // The providers are stored instead of their values, so every get call resolves the dependencies
  // again; whether those dependencies are shared depends on how each provider is scoped.
  private final Provider<EnablementRepository> enablementRepositoryProvider;

  private final Provider<PackageManagerWrapper> packageManagerWrapperProvider;

  private final Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public PersonalizationEventValidator_Factory(
      Provider<EnablementRepository> enablementRepositoryProvider,
      Provider<PackageManagerWrapper> packageManagerWrapperProvider,
      Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.enablementRepositoryProvider = enablementRepositoryProvider;
    this.packageManagerWrapperProvider = packageManagerWrapperProvider;
    this.collectUsageMetricsDataSourceProvider = collectUsageMetricsDataSourceProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public PersonalizationEventValidator get() {
    // The providers are resolved in the argument order that newInstance expects. If the validator
    // constructor's parameters change order, this call and newInstance must change with it.
    return newInstance(enablementRepositoryProvider.get(), packageManagerWrapperProvider.get(), collectUsageMetricsDataSourceProvider.get(), metricRepositoryProvider.get());
  }

  public static PersonalizationEventValidator_Factory create(
      Provider<EnablementRepository> enablementRepositoryProvider,
      Provider<PackageManagerWrapper> packageManagerWrapperProvider,
      Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new PersonalizationEventValidator_Factory(enablementRepositoryProvider, packageManagerWrapperProvider, collectUsageMetricsDataSourceProvider, metricRepositoryProvider);
  }

  // The direct construction path that get also uses. Arguments pass straight to the constructor
  // with no checks, so a null reaches the validator unchanged.
  public static PersonalizationEventValidator newInstance(
      EnablementRepository enablementRepository, PackageManagerWrapper packageManagerWrapper,
      CollectUsageMetricsDataSource collectUsageMetricsDataSource,
      MetricRepository metricRepository) {
    return new PersonalizationEventValidator(enablementRepository, packageManagerWrapper, collectUsageMetricsDataSource, metricRepository);
  }
}
