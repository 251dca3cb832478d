/*
 * Supplies a BroadcastReceptionSettingLayout to the Dagger graph. Each get() pulls a Context and a
 * SmartTvDeviceInfoRepository from their providers and hands both to
 * GordonUiModule.provideBroadcastReceptionSettingLayout. No instance is stored here, so every
 * get() runs the module method again.
 */
package com.amazon.tv.livetv.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_ProvideBroadcastReceptionSettingLayoutFactory implements Factory<BroadcastReceptionSettingLayout> {
  private final Provider<Context> contextProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public GordonUiModule_ProvideBroadcastReceptionSettingLayoutFactory(
      Provider<Context> contextProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public BroadcastReceptionSettingLayout get() {
    // Both providers are queried on each call, Context first, matching the module method's
    // parameters. Nothing is kept between calls, so any reuse of one layout has to come from
    // whatever calls get().
    return provideBroadcastReceptionSettingLayout(contextProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static GordonUiModule_ProvideBroadcastReceptionSettingLayoutFactory create(
      Provider<Context> contextProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new GordonUiModule_ProvideBroadcastReceptionSettingLayoutFactory(contextProvider, smartTvDeviceInfoRepositoryProvider);
  }

  public static BroadcastReceptionSettingLayout provideBroadcastReceptionSettingLayout(
      Context context, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    // A null return from the module method becomes a NullPointerException here rather than
    // reaching the consumer.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.provideBroadcastReceptionSettingLayout(context, smartTvDeviceInfoRepository));
  }
}
