/*
 * Static setters that write each dependency straight into the package-private fields of a
 * BaseChannelListLayout, without null checks. The layout's init builds its ChannelListManager from
 * these fields. Every field it reads there must be set before init runs, as the constructor's
 * inject call does.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.guide.view.ProviderManagerWrapper;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

public final class BaseChannelListLayout_MembersInjector {
  public static void injectMSettingsChannelCache(BaseChannelListLayout instance,
      SettingsChannelCache mSettingsChannelCache) {
    instance.mSettingsChannelCache = mSettingsChannelCache;
  }

  /**
   * mClient is not handed to ChannelListManager; init passes it only to getContextMenuFactory.
   */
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

  /**
   * mMetricSource and mLiveInputMetricSource are separate fields of the same type, each set only
   * by its own method, and init passes both to ChannelListManager.
   */
  public static void injectMLiveInputMetricSource(BaseChannelListLayout instance,
      LiveInputMetricSource mLiveInputMetricSource) {
    instance.mLiveInputMetricSource = mLiveInputMetricSource;
  }

  public static void injectMProviderManagerWrapper(BaseChannelListLayout instance,
      ProviderManagerWrapper mProviderManagerWrapper) {
    instance.mProviderManagerWrapper = mProviderManagerWrapper;
  }
}
