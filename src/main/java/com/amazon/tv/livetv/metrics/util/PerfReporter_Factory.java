/*
 * Builds PerfReporter objects for Dagger from a MetricRepository provider; create() only keeps the
 * provider, and each get() resolves it once and constructs a new reporter through newInstance.
 */
package com.amazon.tv.livetv.metrics.util;

import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerfReporter_Factory implements Factory<PerfReporter> {
  private final Provider<MetricRepository> metricRepositoryProvider;

  public PerfReporter_Factory(Provider<MetricRepository> metricRepositoryProvider) {
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public PerfReporter get() {
    // Whether reporters share one repository depends on how the provider is scoped, not on this
    // factory.
    return newInstance(metricRepositoryProvider.get());
  }

  public static PerfReporter_Factory create(
      Provider<MetricRepository> metricRepositoryProvider) {
    return new PerfReporter_Factory(metricRepositoryProvider);
  }

  public static PerfReporter newInstance(MetricRepository metricRepository) {
    return new PerfReporter(metricRepository);
  }
}
