/*
 * Builds TimedMetricExecutor instances for dependency injection. It takes a thread-pool metrics
 * reporter, a latency time source and a backing Executor from three providers and passes them to
 * the executor's constructor.
 */
package com.amazon.livetv.contentservice.executors;

import com.amazon.livetv.contentservice.utils.LatencyTimeProvider;
import com.amazon.tv.livetv.metrics.reporters.ThreadPoolMetricsReporter;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class TimedMetricExecutor_Factory implements Factory<TimedMetricExecutor> {
  /**
   * The providers are stored rather than resolved, so no dependency is fetched until get() runs.
   */
  private final Provider<ThreadPoolMetricsReporter> threadPoolMetricsReporterProvider;

  private final Provider<LatencyTimeProvider> latencyTimeProvider;

  private final Provider<Executor> threadPoolExecutorProvider;

  public TimedMetricExecutor_Factory(
      Provider<ThreadPoolMetricsReporter> threadPoolMetricsReporterProvider,
      Provider<LatencyTimeProvider> latencyTimeProvider,
      Provider<Executor> threadPoolExecutorProvider) {
    this.threadPoolMetricsReporterProvider = threadPoolMetricsReporterProvider;
    this.latencyTimeProvider = latencyTimeProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public TimedMetricExecutor get() {
    // Each call asks all three providers again and builds a new TimedMetricExecutor. Whether the
    // dependencies are shared between executors depends on the providers, not on this factory.
    return newInstance(threadPoolMetricsReporterProvider.get(), latencyTimeProvider.get(), threadPoolExecutorProvider.get());
  }

  public static TimedMetricExecutor_Factory create(
      Provider<ThreadPoolMetricsReporter> threadPoolMetricsReporterProvider,
      Provider<LatencyTimeProvider> latencyTimeProvider,
      Provider<Executor> threadPoolExecutorProvider) {
    return new TimedMetricExecutor_Factory(threadPoolMetricsReporterProvider, latencyTimeProvider, threadPoolExecutorProvider);
  }

  /**
   * Builds the executor directly from dependencies the caller already holds; get() uses this same
   * path after resolving its providers.
   */
  public static TimedMetricExecutor newInstance(ThreadPoolMetricsReporter threadPoolMetricsReporter,
      LatencyTimeProvider latencyTimeProvider, Executor threadPoolExecutor) {
    return new TimedMetricExecutor(threadPoolMetricsReporter, latencyTimeProvider, threadPoolExecutor);
  }
}
