/*
 * Produces the ExternalStorageHelper that the export and import use case factories take as input,
 * built by the module from a Context, a FileProvider, an EnvironmentWrapper, a
 * StorageServiceWrapper and StorageVolumeSettings. The factory stores the five providers. Each
 * get() resolves them in that order and hands the values to the static
 * externalStorageExportProvider(), which throws an exception if the module returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.storage.FileProvider;
import com.amazon.tv.livetv.storage.StorageServiceWrapper;
import com.amazon.tv.livetv.utils.EnvironmentWrapper;
import com.amazon.tv.livetv.utils.ExternalStorageHelper;
import com.amazon.tv.sysappsinternal.StorageVolumeSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ExternalStorageExportProviderFactory implements Factory<ExternalStorageHelper> {
  /**
   * Each field is a Provider, so the Context and the other inputs are fetched on every get()
   * rather than captured at construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FileProvider> fileHelperProvider;

  private final Provider<EnvironmentWrapper> environmentWrapperProvider;

  private final Provider<StorageServiceWrapper> storageServiceWrapperProvider;

  private final Provider<StorageVolumeSettings> storageVolumeSettingsProvider;

  public FTVLiveTvSettingsModule_ExternalStorageExportProviderFactory(
      Provider<Context> contextProvider,
      Provider<FileProvider> fileHelperProvider,
      Provider<EnvironmentWrapper> environmentWrapperProvider,
      Provider<StorageServiceWrapper> storageServiceWrapperProvider,
      Provider<StorageVolumeSettings> storageVolumeSettingsProvider) {
    this.contextProvider = contextProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.environmentWrapperProvider = environmentWrapperProvider;
    this.storageServiceWrapperProvider = storageServiceWrapperProvider;
    this.storageVolumeSettingsProvider = storageVolumeSettingsProvider;
  }

  @Override
  public ExternalStorageHelper get() {
    // Nothing is cached here; every call resolves all five providers and invokes the module method
    // again.
    return externalStorageExportProvider(contextProvider.get(), fileHelperProvider.get(), environmentWrapperProvider.get(), storageServiceWrapperProvider.get(), storageVolumeSettingsProvider.get());
  }

  public static FTVLiveTvSettingsModule_ExternalStorageExportProviderFactory create(
      Provider<Context> contextProvider,
      Provider<FileProvider> fileHelperProvider,
      Provider<EnvironmentWrapper> environmentWrapperProvider,
      Provider<StorageServiceWrapper> storageServiceWrapperProvider,
      Provider<StorageVolumeSettings> storageVolumeSettingsProvider) {
    return new FTVLiveTvSettingsModule_ExternalStorageExportProviderFactory(contextProvider, fileHelperProvider, environmentWrapperProvider, storageServiceWrapperProvider, storageVolumeSettingsProvider);
  }

  /**
   * Callers that already hold the five objects can use this directly; it applies the same null
   * check as get().
   */
  public static ExternalStorageHelper externalStorageExportProvider(
      Context context, FileProvider fileHelper, EnvironmentWrapper environmentWrapper,
      StorageServiceWrapper storageServiceWrapper, StorageVolumeSettings storageVolumeSettings) {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.externalStorageExportProvider(context, fileHelper, environmentWrapper, storageServiceWrapper, storageVolumeSettings));
  }
}
