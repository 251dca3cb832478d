/*
 * Sets the SmartTvDeviceInfoRepository on an OpenMyRecordingsReceiver by writing its field
 * directly, so that field must be visible within this package.
 */
package com.amazon.tv.livetv.dvrcontentviewer;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

public final class OpenMyRecordingsReceiver_MembersInjector {
  public static void injectSmartTvDeviceInfoRepository(OpenMyRecordingsReceiver instance,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    instance.smartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
  }
}
