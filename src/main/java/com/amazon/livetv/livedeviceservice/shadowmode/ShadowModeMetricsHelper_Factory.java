/*
 * Builds ShadowModeMetricsHelper objects whose two dependencies, a latency time source and a
 * metric repository, are both passed as memoizing Lazy wrappers. get() therefore resolves neither
 * provider; each is fetched on the helper's first use and reused after that.
 */
package com.amazon.livetv.livedeviceservice.shadowmode;

import com.amazon.livetv.contentservice.utils.LatencyTimeProvider;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShadowModeMetricsHelper_Factory implements Factory<ShadowModeMetricsHelper> {
  private final Provider<LatencyTimeProvider> latencyTimeProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public ShadowModeMetricsHelper_Factory(Provider<LatencyTimeProvider> latencyTimeProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.latencyTimeProvider = latencyTimeProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public ShadowModeMetricsHelper get() {
    // The Lazy wrappers are made per get() call. Helpers built by separate calls keep separate
    // caches unless the providers are themselves scoped.
    return newInstance(DoubleCheck.lazy(latencyTimeProvider), DoubleCheck.lazy(metricRepositoryProvider));
  }

  public static ShadowModeMetricsHelper_Factory create(
      Provider<LatencyTimeProvider> latencyTimeProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new ShadowModeMetricsHelper_Factory(latencyTimeProvider, metricRepositoryProvider);
  }

  public static ShadowModeMetricsHelper newInstance(Lazy<LatencyTimeProvider> latencyTimeProvider,
      Lazy<MetricRepository> metricRepository) {
    return new ShadowModeMetricsHelper(latencyTimeProvider, metricRepository);
  }
}
