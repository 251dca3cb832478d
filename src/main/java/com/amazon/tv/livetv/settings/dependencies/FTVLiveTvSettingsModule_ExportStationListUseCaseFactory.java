/*
 * Builds an ExportStationListUseCase by passing the settings channel cache, file provider, time
 * provider and external storage helper to the module's static method. Callers build the factory
 * once with create() or the constructor. Each get() then asks every provider for a value and calls
 * exportStationListUseCase(), which throws if the module returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.tv.livetv.feature_export_channels.ExportStationListUseCase;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.storage.FileProvider;
import com.amazon.tv.livetv.utils.ExternalStorageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ExportStationListUseCaseFactory implements Factory<ExportStationListUseCase> {
  /**
   * Providers are held here, not values, so nothing is resolved until get() runs.
   */
  private final Provider<SettingsChannelCache> settingsChannelCacheProvider;

  private final Provider<FileProvider> fileHelperProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ExternalStorageHelper> externalStorageHelperProvider;

  public FTVLiveTvSettingsModule_ExportStationListUseCaseFactory(
      Provider<SettingsChannelCache> settingsChannelCacheProvider,
      Provider<FileProvider> fileHelperProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ExternalStorageHelper> externalStorageHelperProvider) {
    this.settingsChannelCacheProvider = settingsChannelCacheProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.timeProvider = timeProvider;
    this.externalStorageHelperProvider = externalStorageHelperProvider;
  }

  @Override
  public ExportStationListUseCase get() {
    // Providers are read in constructor order on every call, and this factory keeps no result, so
    // two get() calls run the module method twice.
    return exportStationListUseCase(settingsChannelCacheProvider.get(), fileHelperProvider.get(), timeProvider.get(), externalStorageHelperProvider.get());
  }

  public static FTVLiveTvSettingsModule_ExportStationListUseCaseFactory create(
      Provider<SettingsChannelCache> settingsChannelCacheProvider,
      Provider<FileProvider> fileHelperProvider,
      Provider<TimeProvider> timeProvider,
      Provider<ExternalStorageHelper> externalStorageHelperProvider) {
    return new FTVLiveTvSettingsModule_ExportStationListUseCaseFactory(settingsChannelCacheProvider, fileHelperProvider, timeProvider, externalStorageHelperProvider);
  }

  /**
   * Static entry point that builds the use case from ready instances without going through
   * providers, with the same null check as get().
   */
  public static ExportStationListUseCase exportStationListUseCase(
      SettingsChannelCache settingsChannelCache, FileProvider fileHelper, TimeProvider timeProvider,
      ExternalStorageHelper externalStorageHelper) {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.exportStationListUseCase(settingsChannelCache, fileHelper, timeProvider, externalStorageHelper));
  }
}
