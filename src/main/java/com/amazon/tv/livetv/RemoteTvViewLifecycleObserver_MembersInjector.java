/*
 * Assigns the three injected dependencies of RemoteTvViewLifecycleObserver by writing its
 * package-visible fields directly. The observer's constructor runs injection before it first calls
 * stopwatchProvider, so injectStopwatchProvider must have assigned that provider by then. Each
 * setter only assigns and does no checks.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.Stopwatch;

import javax.inject.Provider;

public final class RemoteTvViewLifecycleObserver_MembersInjector {
  public static void injectStopwatchProvider(
      RemoteTvViewLifecycleObserver instance, Provider<Stopwatch> stopwatchProvider) {
    instance.stopwatchProvider = stopwatchProvider;
  }

  public static void injectLiveInputMetricSource(
      RemoteTvViewLifecycleObserver instance, LiveInputMetricSource liveInputMetricSource) {
    instance.liveInputMetricSource = liveInputMetricSource;
  }

  public static void injectMetricRepository(
      RemoteTvViewLifecycleObserver instance, MetricRepository metricRepository) {
    instance.metricRepository = metricRepository;
  }
}
