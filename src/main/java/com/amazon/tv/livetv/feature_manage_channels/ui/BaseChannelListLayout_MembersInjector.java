/*
 * Static helpers that each write one dependency into a field of a BaseChannelListLayout, one
 * method for each of its nine @Inject fields. They can assign directly because those fields are
 * package-private or protected and this class is in the same package. Each is a plain assignment
 * with no null check, so a null argument leaves the field null. Two of the methods take a
 * LiveInputMetricSource but fill separate fields.
 */
package com.amazon.tv.livetv.feature_manage_channels.ui;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.guide.stationlist.v1.data.ProviderManagerWrapper;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

/**
 * It holds no state; the caller passes the instance to fill along with each value.
 */
public final class BaseChannelListLayout_MembersInjector {

  public static void injectMSettingsChannelCache(BaseChannelListLayout instance,
      SettingsChannelCache mSettingsChannelCache) {
    instance.mSettingsChannelCache = mSettingsChannelCache;
  }

  public static void injectMClient(BaseChannelListLayout instance,
      LiveTvContentServiceClient mClient) {
    instance.mClient = mClient;
  }

  public static void injectMMetricSource(BaseChannelListLayout instance,
      LiveInputMetricSource mMetricSource) {
    instance.mMetricSource = mMetricSource;
  }

  public static void injectMSmartTvDeviceInfoRepository(BaseChannelListLayout instance,
      SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository) {
    instance.mSmartTvDeviceInfoRepository = mSmartTvDeviceInfoRepository;
  }

  public static void injectMSimplifiedCxRepository(BaseChannelListLayout instance,
      SimplifiedCxRepository mSimplifiedCxRepository) {
    instance.mSimplifiedCxRepository = mSimplifiedCxRepository;
  }

  public static void injectMLiveInputMetricSource(BaseChannelListLayout instance,
      LiveInputMetricSource mLiveInputMetricSource) {
    instance.mLiveInputMetricSource = mLiveInputMetricSource;
  }

  public static void injectMProviderManagerWrapper(BaseChannelListLayout instance,
      ProviderManagerWrapper mProviderManagerWrapper) {
    instance.mProviderManagerWrapper = mProviderManagerWrapper;
  }

  public static void injectMChannelScanDataSource(BaseChannelListLayout instance,
      ChannelScanDataSource mChannelScanDataSource) {
    instance.mChannelScanDataSource = mChannelScanDataSource;
  }

  public static void injectMActivityStarterWrapper(BaseChannelListLayout instance,
      ActivityStarterWrapper mActivityStarterWrapper) {
    instance.mActivityStarterWrapper = mActivityStarterWrapper;
  }
}
