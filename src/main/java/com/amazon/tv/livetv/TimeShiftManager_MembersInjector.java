/*
 * Writes a MetricRepository into a TimeShiftManager, which works because that field is
 * package-visible.
 */
package com.amazon.tv.livetv;

import com.amazon.tv.livetv.metrics.repository.MetricRepository;

public final class TimeShiftManager_MembersInjector {
  public static void injectMetricRepository(TimeShiftManager instance, MetricRepository metricRepository) {
    instance.metricRepository = metricRepository;
  }
}
