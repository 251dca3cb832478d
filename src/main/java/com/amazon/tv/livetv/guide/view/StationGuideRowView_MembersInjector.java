/*
 * Writes the metrics and EPG UX feature repository dependencies straight into a
 * StationGuideRowView's package-visible fields, with one static method per field.
 */
package com.amazon.tv.livetv.guide.view;

import com.amazon.tv.livetv.guide.utils.EpgUxFeatureRepository;
import com.amazon.tv.livetv.metrics.CevicheMetrics;

public final class StationGuideRowView_MembersInjector {
  public static void injectMCevicheMetrics(StationGuideRowView instance,
      CevicheMetrics mCevicheMetrics) {
    instance.mCevicheMetrics = mCevicheMetrics;
  }

  public static void injectMEpgUxFeatureRepository(StationGuideRowView instance,
      EpgUxFeatureRepository mEpgUxFeatureRepository) {
    instance.mEpgUxFeatureRepository = mEpgUxFeatureRepository;
  }
}
