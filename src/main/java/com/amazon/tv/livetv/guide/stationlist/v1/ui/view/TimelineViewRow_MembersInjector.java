/*
 * Static helpers that write a ThemeUtil and an EpgUxFeatureRepository straight into
 * TimelineViewRow's injected fields; the row's constructor reads the repository right after its
 * inject call.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;

public final class TimelineViewRow_MembersInjector {
  public static void injectMThemeUtil(TimelineViewRow instance, ThemeUtil mThemeUtil) {
    instance.mThemeUtil = mThemeUtil;
  }

  public static void injectMEpgUxFeatureRepository(TimelineViewRow instance,
      EpgUxFeatureRepository mEpgUxFeatureRepository) {
    instance.mEpgUxFeatureRepository = mEpgUxFeatureRepository;
  }
}
