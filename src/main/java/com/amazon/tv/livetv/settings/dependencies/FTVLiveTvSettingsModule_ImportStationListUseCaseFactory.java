/*
 * Builds an ImportStationListUseCase by handing the external storage helper and the settings
 * channel cache to the module's static method. The factory holds two providers, and each get()
 * resolves them with the external storage helper first. The static importStationListUseCase()
 * throws if the module returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.feature_import_channels.ImportStationListUseCase;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.utils.ExternalStorageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ImportStationListUseCaseFactory implements Factory<ImportStationListUseCase> {
  private final Provider<ExternalStorageHelper> externalStorageHelperProvider;

  private final Provider<SettingsChannelCache> settingsChannelCacheProvider;

  public FTVLiveTvSettingsModule_ImportStationListUseCaseFactory(
      Provider<ExternalStorageHelper> externalStorageHelperProvider,
      Provider<SettingsChannelCache> settingsChannelCacheProvider) {
    this.externalStorageHelperProvider = externalStorageHelperProvider;
    this.settingsChannelCacheProvider = settingsChannelCacheProvider;
  }

  @Override
  public ImportStationListUseCase get() {
    // No caching happens here, so every call resolves both providers and runs the module method
    // again.
    return importStationListUseCase(externalStorageHelperProvider.get(), settingsChannelCacheProvider.get());
  }

  public static FTVLiveTvSettingsModule_ImportStationListUseCaseFactory create(
      Provider<ExternalStorageHelper> externalStorageHelperProvider,
      Provider<SettingsChannelCache> settingsChannelCacheProvider) {
    return new FTVLiveTvSettingsModule_ImportStationListUseCaseFactory(externalStorageHelperProvider, settingsChannelCacheProvider);
  }

  /**
   * Lets callers that already hold both objects skip the providers while keeping the same null
   * check.
   */
  public static ImportStationListUseCase importStationListUseCase(
      ExternalStorageHelper externalStorageHelper, SettingsChannelCache settingsChannelCache) {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.importStationListUseCase(externalStorageHelper, settingsChannelCache));
  }
}
