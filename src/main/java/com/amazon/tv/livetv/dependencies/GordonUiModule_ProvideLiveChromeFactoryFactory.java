/*
 * Builds the chrome factory used for live playback, IChromeFactory<LivePlaybackInfo>, from four
 * dependencies: an EnablementRepository, a SecureSettingsDataSource, a
 * PlaybackDeviceInfoRepository and a PlayerChromeDelayProvider. get() resolves all four providers
 * and forwards them to GordonUiModule.provideLiveChromeFactory through the static method. That
 * static method also serves callers that already hold the instances. Nothing is cached, so each
 * get() yields whatever the module method returns on that call.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.view.IChromeFactory;
import com.amazon.tv.livetv.view.PlayerChromeDelayProvider;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_ProvideLiveChromeFactoryFactory implements Factory<IChromeFactory<LivePlaybackInfo>> {
  private final Provider<EnablementRepository> enablementRepositoryProvider;

  private final Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

  private final Provider<PlaybackDeviceInfoRepository> playbackDeviceInfoRepositoryProvider;

  /**
   * Unlike the other three fields, this name has no Provider suffix, but it is still a Provider
   * and is resolved again on each get().
   */
  private final Provider<PlayerChromeDelayProvider> playerChromeDelayProvider;

  public GordonUiModule_ProvideLiveChromeFactoryFactory(
      Provider<EnablementRepository> enablementRepositoryProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider,
      Provider<PlaybackDeviceInfoRepository> playbackDeviceInfoRepositoryProvider,
      Provider<PlayerChromeDelayProvider> playerChromeDelayProvider) {
    this.enablementRepositoryProvider = enablementRepositoryProvider;
    this.secureSettingsDataSourceProvider = secureSettingsDataSourceProvider;
    this.playbackDeviceInfoRepositoryProvider = playbackDeviceInfoRepositoryProvider;
    this.playerChromeDelayProvider = playerChromeDelayProvider;
  }

  @Override
  public IChromeFactory<LivePlaybackInfo> get() {
    // Providers are resolved left to right in the order of the module method's parameters. The
    // four parameter types all differ, so passing them out of order would be caught at compile
    // time.
    return provideLiveChromeFactory(enablementRepositoryProvider.get(), secureSettingsDataSourceProvider.get(), playbackDeviceInfoRepositoryProvider.get(), playerChromeDelayProvider.get());
  }

  public static GordonUiModule_ProvideLiveChromeFactoryFactory create(
      Provider<EnablementRepository> enablementRepositoryProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider,
      Provider<PlaybackDeviceInfoRepository> playbackDeviceInfoRepositoryProvider,
      Provider<PlayerChromeDelayProvider> playerChromeDelayProvider) {
    return new GordonUiModule_ProvideLiveChromeFactoryFactory(enablementRepositoryProvider, secureSettingsDataSourceProvider, playbackDeviceInfoRepositoryProvider, playerChromeDelayProvider);
  }

  public static IChromeFactory<LivePlaybackInfo> provideLiveChromeFactory(
      EnablementRepository enablementRepository,
      SecureSettingsDataSource secureSettingsDataSource,
      PlaybackDeviceInfoRepository playbackDeviceInfoRepository,
      PlayerChromeDelayProvider playerChromeDelayProvider) {
    // As in the other factories, a null from the module method raises NullPointerException here
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.provideLiveChromeFactory(enablementRepository, secureSettingsDataSource, playbackDeviceInfoRepository, playerChromeDelayProvider));
  }
}
