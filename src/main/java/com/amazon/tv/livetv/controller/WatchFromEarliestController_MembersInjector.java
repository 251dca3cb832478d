/*
 * Sets the metric repository field on a WatchFromEarliestController instance.
 */
package com.amazon.tv.livetv.controller;

import com.amazon.tv.livetv.metrics.repository.MetricRepository;

public final class WatchFromEarliestController_MembersInjector{
  public static void injectMetricRepository(WatchFromEarliestController instance, MetricRepository metricRepository) {
    // Writes the package-private field directly.
    instance.metricRepository = metricRepository;
  }
}
