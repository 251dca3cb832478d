/*
 * Lets Dagger obtain a BroadcastReceptionSettingLayout from
 * ChannelManagementModule.Companion.provideBroadcastReceptionSettingLayout, feeding it a Context
 * and a SmartTvDeviceInfoRepository. get resolves both providers, context first, and delegates to
 * the static method. That method can also be called directly with values already in hand.
 */
package com.amazon.tv.livetv.channelmanagement.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelManagementModule_Companion_ProvideBroadcastReceptionSettingLayoutFactory implements Factory<BroadcastReceptionSettingLayout> {
  private final Provider<Context> contextProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public ChannelManagementModule_Companion_ProvideBroadcastReceptionSettingLayoutFactory(
      Provider<Context> contextProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public BroadcastReceptionSettingLayout get() {
    return provideBroadcastReceptionSettingLayout(contextProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static ChannelManagementModule_Companion_ProvideBroadcastReceptionSettingLayoutFactory create(
      Provider<Context> contextProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new ChannelManagementModule_Companion_ProvideBroadcastReceptionSettingLayoutFactory(contextProvider, smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * Guards the module's result with checkNotNullFromProvides, so a null layout raises a
   * NullPointerException here instead of reaching the caller. The component's
   * activityStarterWrapper calls this static method directly rather than going through an instance
   * of this factory.
   */
  public static BroadcastReceptionSettingLayout provideBroadcastReceptionSettingLayout(
      Context context, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return Preconditions.checkNotNullFromProvides(ChannelManagementModule.Companion.provideBroadcastReceptionSettingLayout(context, smartTvDeviceInfoRepository));
  }
}
