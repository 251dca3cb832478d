/*
 * Writes the channel cache, the live input metric source and the tab use case into a
 * ChannelManagementActivity's fields. Each static method does one plain assignment of the value it
 * receives, so those fields cannot be private.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;

public final class ChannelManagementActivity_MembersInjector {
  public static void injectMSettingsChannelCache(ChannelManagementActivity instance,
      SettingsChannelCache mSettingsChannelCache) {
    instance.mSettingsChannelCache = mSettingsChannelCache;
  }

  public static void injectMLiveInputMetricSource(ChannelManagementActivity instance,
      LiveInputMetricSource mLiveInputMetricSource) {
    instance.mLiveInputMetricSource = mLiveInputMetricSource;
  }

  public static void injectMChannelManagerTabUseCase(ChannelManagementActivity instance,
      ChannelManagerTabUseCase mChannelManagerTabUseCase) {
    instance.mChannelManagerTabUseCase = mChannelManagerTabUseCase;
  }
}
