/*
 * Assigns the fragment's two package-private injected fields directly; each static method sets one
 * field on the given instance to the supplied value, with no checks.
 */
package com.amazon.tv.livetv.guide.minidetails;

import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

public final class MiniDetailsMetadataFragment_MembersInjector {
  public static void injectMClient(MiniDetailsMetadataFragment instance,
      LiveTvContentServiceClient mClient) {
    instance.mClient = mClient;
  }

  public static void injectMDeviceInfo(MiniDetailsMetadataFragment instance,
      SmartTvDeviceInfoRepository mDeviceInfo) {
    instance.mDeviceInfo = mDeviceInfo;
  }
}
