/*
 * Static helpers that set the LiveTuner and SmartTvDeviceInfoRepository fields of a
 * ChannelManagementDetailLayout by direct assignment, which the shared package permits.
 */
package com.amazon.tv.livetv.feature_manage_channels.ui;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.player.LiveTuner;

public final class ChannelManagementDetailLayout_MembersInjector {

  public static void injectLiveTuner(ChannelManagementDetailLayout instance, LiveTuner liveTuner) {
    instance.liveTuner = liveTuner;
  }

  public static void injectSmartTvDeviceInfoRepository(ChannelManagementDetailLayout instance,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    instance.smartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
  }
}
