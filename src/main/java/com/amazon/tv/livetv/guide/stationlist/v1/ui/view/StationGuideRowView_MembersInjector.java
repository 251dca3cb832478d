/*
 * Static helpers that each write one dependency straight into the matching field of a
 * StationGuideRowView instance, one helper per field, with no checks or other logic.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.stationlist.v1.domain.AddAutoCropStyleTagToMSAUrlUseCase;
import com.amazon.tv.livetv.metrics.CevicheMetrics;

/**
 * Final and stateless; the fields it writes must be visible from this package, since each helper
 * assigns them directly.
 */
public final class StationGuideRowView_MembersInjector {
  /**
   * A plain field write: null is stored as given, and a second call replaces the earlier value.
   */
  public static void injectMCevicheMetrics(StationGuideRowView instance,
      CevicheMetrics mCevicheMetrics) {
    instance.mCevicheMetrics = mCevicheMetrics;
  }

  public static void injectMEpgUxFeatureRepository(StationGuideRowView instance,
      EpgUxFeatureRepository mEpgUxFeatureRepository) {
    instance.mEpgUxFeatureRepository = mEpgUxFeatureRepository;
  }

  public static void injectMParentalControlsRepository(StationGuideRowView instance,
      ParentalControlsRepository mParentalControlsRepository) {
    instance.mParentalControlsRepository = mParentalControlsRepository;
  }

  public static void injectMPlaybackDeviceInfoRepository(StationGuideRowView instance,
      PlaybackDeviceInfoRepository mPlaybackDeviceInfoRepository) {
    instance.mPlaybackDeviceInfoRepository = mPlaybackDeviceInfoRepository;
  }

  /**
   * Helper names follow the field names, so fields without the m prefix get helpers without it.
   */
  public static void injectAddAutoCropStyleTagToMSAUrlUseCase(StationGuideRowView instance,
      AddAutoCropStyleTagToMSAUrlUseCase addAutoCropStyleTagToMSAUrlUseCase) {
    instance.addAutoCropStyleTagToMSAUrlUseCase = addAutoCropStyleTagToMSAUrlUseCase;
  }

  public static void injectOperatorNameDataSource(StationGuideRowView instance,
      OperatorNameDataSource operatorNameDataSource) {
    instance.operatorNameDataSource = operatorNameDataSource;
  }
}
