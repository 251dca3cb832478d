/*
 * Provides the chrome factory for recorded playback, IChromeFactory<RecordedPlaybackInfo>, which
 * needs only a PlayerChromeDelayProvider. The live counterpart also takes enablement, secure
 * settings and device info. get() resolves the delay provider and passes it to
 * GordonUiModule.provideRecordingChromeFactory.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.model.RecordedPlaybackInfo;
import com.amazon.tv.livetv.view.IChromeFactory;
import com.amazon.tv.livetv.view.PlayerChromeDelayProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_ProvideRecordingChromeFactoryFactory implements Factory<IChromeFactory<RecordedPlaybackInfo>> {
  private final Provider<PlayerChromeDelayProvider> playerChromeDelayProvider;

  public GordonUiModule_ProvideRecordingChromeFactoryFactory(
      Provider<PlayerChromeDelayProvider> playerChromeDelayProvider) {
    this.playerChromeDelayProvider = playerChromeDelayProvider;
  }

  @Override
  public IChromeFactory<RecordedPlaybackInfo> get() {
    // Whether successive calls share one PlayerChromeDelayProvider depends on the Provider passed
    // in, not on this class.
    return provideRecordingChromeFactory(playerChromeDelayProvider.get());
  }

  public static GordonUiModule_ProvideRecordingChromeFactoryFactory create(
      Provider<PlayerChromeDelayProvider> playerChromeDelayProvider) {
    return new GordonUiModule_ProvideRecordingChromeFactoryFactory(playerChromeDelayProvider);
  }

  public static IChromeFactory<RecordedPlaybackInfo> provideRecordingChromeFactory(
      PlayerChromeDelayProvider playerChromeDelayProvider) {
    // A null from the module method becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.provideRecordingChromeFactory(playerChromeDelayProvider));
  }
}
