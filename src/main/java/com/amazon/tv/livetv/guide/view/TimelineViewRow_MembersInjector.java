/*
 * Writes the theme utility and EPG UX feature repository directly into a TimelineViewRow's
 * package-visible fields, with one static method per field.
 */
package com.amazon.tv.livetv.guide.view;

import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.tv.livetv.guide.utils.EpgUxFeatureRepository;

public final class TimelineViewRow_MembersInjector {
  public static void injectMThemeUtil(TimelineViewRow instance, ThemeUtil mThemeUtil) {
    instance.mThemeUtil = mThemeUtil;
  }

  public static void injectMEpgUxFeatureRepository(TimelineViewRow instance,
      EpgUxFeatureRepository mEpgUxFeatureRepository) {
    instance.mEpgUxFeatureRepository = mEpgUxFeatureRepository;
  }
}
