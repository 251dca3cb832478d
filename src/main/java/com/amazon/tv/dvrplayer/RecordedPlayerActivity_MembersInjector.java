/*
 * Copies each dependency into the matching package-visible field of a RecordedPlayerActivity
 * instance. Each method writes exactly one field and nothing else. The fields must be set before
 * the activity uses them, which onCreate arranges by calling inject before its own setup.
 */
package com.amazon.tv.dvrplayer;

import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.TeletextEnabledRepository;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.Stopwatch;

/**
 * Holds no state. Every method takes the target instance explicitly, so the calls can run in any
 * order.
 */
public final class RecordedPlayerActivity_MembersInjector {
  public static void injectMRecordedProgramManager(
      RecordedPlayerActivity instance, RecordedProgramManager mRecordedProgramManager) {
    instance.mRecordedProgramManager = mRecordedProgramManager;
  }

  public static void injectPlaybackDeviceInfoRepository(
      RecordedPlayerActivity instance,
      PlaybackDeviceInfoRepository playbackDeviceInfoRepository) {
    instance.playbackDeviceInfoRepository = playbackDeviceInfoRepository;
  }

  public static void injectMetricRepository(
      RecordedPlayerActivity instance, MetricRepository metricRepository) {
    instance.metricRepository = metricRepository;
  }

  public static void injectFullScreenRecordedSessionTimer(
      RecordedPlayerActivity instance, Stopwatch fullScreenRecordedSessionTimer) {
    instance.fullScreenRecordedSessionTimer = fullScreenRecordedSessionTimer;
  }

  public static void injectMTeletextEnabledRepository(
      RecordedPlayerActivity instance, TeletextEnabledRepository mTeletextEnabledRepository) {
    instance.mTeletextEnabledRepository = mTeletextEnabledRepository;
  }

  public static void injectParentalControlsRepository(
      RecordedPlayerActivity instance, ParentalControlsRepository parentalControlsRepository) {
    instance.parentalControlsRepository = parentalControlsRepository;
  }
}
