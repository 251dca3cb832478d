/*
 * Static setters that write a MetricRepository, a PlaybackDeviceInfoRepository and an
 * EpgUxFeatureRepository straight into ProgramEventView's fields. Those fields must not be
 * private, since this class assigns them directly, and each call overwrites the previous value
 * without checks.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

public final class ProgramEventView_MembersInjector {
  public static void injectMetricsRepository(ProgramEventView instance, 
      MetricRepository metricRepository) {
    instance.metricsRepository = metricRepository;
  }

  public static void injectMDeviceInfoRepository(ProgramEventView instance, 
      PlaybackDeviceInfoRepository mDeviceInfoRepository) {
    instance.mDeviceInfoRepository = mDeviceInfoRepository;
  }

  public static void injectMEpgUxFeatureRepository(ProgramEventView instance, 
      EpgUxFeatureRepository mEpgUxFeatureRepository) {
    instance.mEpgUxFeatureRepository = mEpgUxFeatureRepository;
  }
}
