/*
 * It can assign the package-private mEpgUxFeatureRepository only because it is declared in the
 * same package as GuideRowView.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;

/**
 * Writes the injected repository straight into GuideRowView's field.
 */
public final class GuideRowView_MembersInjector {
  public static void injectMEpgUxFeatureRepository(GuideRowView instance,
      EpgUxFeatureRepository mEpgUxFeatureRepository) {
    instance.mEpgUxFeatureRepository = mEpgUxFeatureRepository;
  }
}
