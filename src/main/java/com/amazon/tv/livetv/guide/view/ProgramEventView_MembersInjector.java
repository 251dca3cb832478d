/*
 * Assigns the EPG UX feature repository and the playback device info repository straight into
 * ProgramEventView's package-visible injected fields, one static method per field.
 */
package com.amazon.tv.livetv.guide.view;

import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.guide.utils.EpgUxFeatureRepository;

public final class ProgramEventView_MembersInjector {
  public static void injectMEpgUxFeatureRepository(ProgramEventView instance,
      EpgUxFeatureRepository mEpgUxFeatureRepository) {
    instance.mEpgUxFeatureRepository = mEpgUxFeatureRepository;
  }

  public static void injectMDeviceInfoRepository(ProgramEventView instance,
      PlaybackDeviceInfoRepository mDeviceInfoRepository) {
    instance.mDeviceInfoRepository = mDeviceInfoRepository;
  }
}
